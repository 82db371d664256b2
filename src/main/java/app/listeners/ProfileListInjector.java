/*
 * Injection goes through the base's generated component, cast to ProfileListReadyListener, with
 * the base itself cast to ProfileListActivity, so the base must be that activity.
 */
package app.listeners;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.evnetec.sksplus.activity.ProfileListActivity;

/**
 * Runs Hilt injection for ProfileListActivity when its context is first available.
 */
public class ProfileListInjector implements OnContextAvailableListener {
	public final HiltComponentActivity base;

	public ProfileListInjector(HiltComponentActivity base) {
		this.base = base;
	}

	@Override
	public void onContextAvailable(Context context) {
		HiltComponentActivity activity = base;
		// The flag is set before injecting, so later context callbacks on the same activity don't
		// inject twice.
		if (!activity.injected) {
			activity.injected = true;
			((ProfileListReadyListener) activity.generatedComponent()).injectProfileListActivity((ProfileListActivity) activity);
		}
	}
}
