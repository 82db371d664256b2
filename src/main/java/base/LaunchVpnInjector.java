/*
 * A listener that runs once on the first context callback. It sets the activity's injected flag,
 * then casts the generated component and asks it to inject the activity as LaunchVpn.
 */
package base;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.evnetec.sksplus.vpnbase.LaunchVpn;

/**
 * Runs Hilt injection for LaunchVpn when its context is first available.
 */
public class LaunchVpnInjector implements OnContextAvailableListener {
	public final BaseActivity base;

	public LaunchVpnInjector(BaseActivity base) {
		this.base = base;
	}

	@Override
	public void onContextAvailable(Context context) {
		BaseActivity activity = base;
		// Because the flag is set before injecting, later context callbacks skip injection
		// entirely.
		if (!activity.injected) {
			activity.injected = true;
			((launch.LaunchCallbacks) activity.generatedComponent()).injectLaunchVpn((LaunchVpn) activity);
		}
	}
}
