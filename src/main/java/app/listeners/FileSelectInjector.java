/*
 * Injects a FileSelectActivity when its context becomes available, through the
 * FileSelectActivityListener view of its Hilt component.
 */
package app.listeners;

import android.content.Context;

import com.evnetec.sksplus.activity.FileSelectActivity;

public class FileSelectInjector implements androidx.activity.contextaware.OnContextAvailableListener {
	public final FileSelectActivityBase base;

	public FileSelectInjector(FileSelectActivityBase base) {
		this.base = base;
	}

	@Override
	public void onContextAvailable(Context context) {
		FileSelectActivityBase activity = base;
		if (!activity.injected) {
			// The flag is flipped before the call, so even a repeated callback injects at most
			// once.
			activity.injected = true;
			((FileSelectActivityListener) activity.generatedComponent()).injectFileSelectActivity((FileSelectActivity) activity);
		}
	}
}
