package app.listeners;

import android.content.DialogInterface;

import com.evnetec.sksplus.activity.BlockConfigActivity;

/**
 * Expiry date picker dismissed with back or outside touch: the validity box goes back off, as with
 * the picker's cancel button, so it never shows on without a date.
 */
public final class DatePickerCancelListener implements DialogInterface.OnCancelListener {

    public final BlockConfigActivity activity;

    public DatePickerCancelListener(BlockConfigActivity blockConfigActivity) {
        this.activity = blockConfigActivity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // OnCancelListener fires on cancel, not on a plain dismiss.
        activity.getBinding().validitySwitch.setChecked(false);
    }
}
