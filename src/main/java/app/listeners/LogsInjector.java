/*
 * Injects a LogsActivity through its LogsActivityListener component once the context is available;
 * the injected flag is set first so the work happens once.
 */
package app.listeners;

import android.content.Context;

import com.evnetec.sksplus.activity.LogsActivity;

public class LogsInjector implements androidx.activity.contextaware.OnContextAvailableListener {
	public final LogsActivityBase base;

	public LogsInjector(LogsActivityBase base) {
		this.base = base;
	}

	@Override
	public void onContextAvailable(Context context) {
		LogsActivityBase activity = base;
		if (!activity.injected) {
			activity.injected = true;
			((LogsActivityListener) activity.generatedComponent()).injectLogsActivity((LogsActivity) activity);
		}
	}
}
