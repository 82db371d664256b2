/*
 * Injects a MainActivity through its MainActivityListener component when the activity's context
 * becomes available.
 */
package app.listeners;

import android.content.Context;

import com.evnetec.sksplus.activity.MainActivity;

public class MainInjector implements androidx.activity.contextaware.OnContextAvailableListener {
	public final MainActivityBase base;

	public MainInjector(MainActivityBase base) {
		this.base = base;
	}

	@Override
	public void onContextAvailable(Context context) {
		MainActivityBase activity = base;
		if (!activity.injected) {
			// Setting injected first keeps a repeated callback from injecting twice.
			activity.injected = true;
			((MainActivityListener) activity.generatedComponent()).injectMainActivity((MainActivity) activity);
		}
	}
}
