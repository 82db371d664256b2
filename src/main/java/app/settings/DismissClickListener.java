/*
 * Dialog button listener that only dismisses the dialog; it holds no state, so one shared instance
 * serves all callers.
 */
package app.settings;

import static checks.NullChecks.checkNotNullParameter;

import android.content.DialogInterface;

/**
 * The dismiss click listener.
 */
public final class DismissClickListener implements DialogInterface.OnClickListener {

	public final static DismissClickListener instance = new DismissClickListener();

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		checkNotNullParameter(dialog, "v");
		dialog.dismiss();
	}
}
