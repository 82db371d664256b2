/*
 * Injects a HomeActivity through its HomeActivityListener component when the context becomes
 * available, guarded by the activity's injected flag so it happens once.
 */
package app.listeners;

import android.content.Context;

import com.evnetec.sksplus.activity.HomeActivity;

public class HomeInjector implements androidx.activity.contextaware.OnContextAvailableListener {
	public final HomeActivityBase base;

	public HomeInjector(HomeActivityBase base) {
		this.base = base;
	}

	@Override
	public void onContextAvailable(Context context) {
		HomeActivityBase activity = base;
		if (!activity.injected) {
			activity.injected = true;
			((HomeActivityListener) activity.generatedComponent()).injectHomeActivity((HomeActivity) activity);
		}
	}
}
