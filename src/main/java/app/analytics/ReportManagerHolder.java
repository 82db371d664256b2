/*
 * Holds a single ReportManager reference that is set once at construction.
 */
package app.analytics;

import reporting.ReportManager;

public class ReportManagerHolder {
	public final ReportManager reportManager;

	public ReportManagerHolder(ReportManager reportManager) {
		this.reportManager = reportManager;
	}
}
