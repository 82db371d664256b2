/*
 * Callable that, when the network is flagged available, builds a ReportJob for the stored report
 * and hands it to the manager's executor, always returning null.
 */
package app.analytics;

import reporting.ReportExecutors;
import reporting.ReportJob;
import reporting.ReportManager;
import reporting.TaskRunnable;
import reports.CrashReport;
import tasks.TaskSource;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class ReportSendTask implements Callable {

	public final boolean isNetworkAvailable;
	public final ReportManager reportManager;
	public final CrashReport report;

	public ReportSendTask(boolean isNetworkAvailable, final ReportManager reportManager, final CrashReport report) {
		this.isNetworkAvailable = isNetworkAvailable;
		this.reportManager = reportManager;
		this.report = report;
	}

	@Override
	public Object call() {
		// With no network nothing is scheduled, and the report is left untouched by this task.
		if(this.isNetworkAvailable) {
			ReportManager manager = this.reportManager;
			CrashReport report = this.report;
			Executor executor = manager.executor;
			ReportJob job = new ReportJob(manager, report);
			ExecutorService executorService = ReportExecutors.executorService;
			// A fresh task source is made on each call, so each scheduled job completes its own
			// source.
			TaskSource taskSource = new TaskSource<>();
			// Runs the job on the manager's executor and completes the task source with its result
			executor.execute(new TaskRunnable(job, taskSource));
		}
		// The return value is null on both paths, so callers can't learn the job's outcome from
		// it.
		return null;
	}
}
