/*
 * Injects a BlockConfigActivity when its context becomes available, casting the activity's Hilt
 * component to BlockConfigListener.
 */
package app.listeners;

import android.content.Context;

import com.evnetec.sksplus.activity.BlockConfigActivity;

public class BlockConfigInjector implements androidx.activity.contextaware.OnContextAvailableListener {
	public final BlockConfigActivityBase base;

	public BlockConfigInjector(BlockConfigActivityBase base) {
		this.base = base;
	}

	@Override
	public void onContextAvailable(Context context) {
		BlockConfigActivityBase activity = base;
		if (!activity.injected) {
			// Set before injecting, so a later callback on the same activity skips a second
			// injection.
			activity.injected = true;
			((BlockConfigListener) activity.generatedComponent()).injectBlockConfigActivity((BlockConfigActivity) activity);
		}
	}
}
