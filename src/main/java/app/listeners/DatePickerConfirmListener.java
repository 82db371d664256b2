/*
 * Handles the OK button of the validity date dialog that ProtectToggleListener builds. It reads
 * the picked year, month and day into a Calendar and stores the resulting epoch milliseconds as
 * ConfigProtect.validity. It then displays the value through BlockConfigActivity.showValidity. The
 * activity's configProtect must already be set, or the uninitialized-property error is thrown.
 */
package app.listeners;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

import com.evnetec.sksplus.activity.BlockConfigActivity;
import com.evnetec.sksplus.domain.model.ConfigProtect;

import checks.NullChecks;

import java.util.Calendar;

public final class DatePickerConfirmListener implements DialogInterface.OnClickListener {

    public final BlockConfigActivity activity;

    public final DatePickerDialog dialog;

    public DatePickerConfirmListener(BlockConfigActivity blockConfigActivity, DatePickerDialog datePickerDialog) {
        this.activity = blockConfigActivity;
        this.dialog = datePickerDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        BlockConfigActivity blockConfigActivity = this.activity;
        DatePickerDialog datePickerDialog = this.dialog;
        int i2 = BlockConfigActivity.DEFAULT_INDEX;
        NullChecks.checkParameterNotNull(blockConfigActivity, "this$0");
        NullChecks.checkParameterNotNull(datePickerDialog, "$this_apply");
        Calendar calendar = Calendar.getInstance();
        // Calendar.set leaves the current time of day in place, so validity is the picked date at
        // the moment OK is pressed, not midnight. Months are zero-based, as DatePicker returns
        // them.
        calendar.set(datePickerDialog.getDatePicker().getYear(), datePickerDialog.getDatePicker().getMonth(), datePickerDialog.getDatePicker().getDayOfMonth());
        long timeInMillis = calendar.getTimeInMillis();
        ConfigProtect configProtect = blockConfigActivity.configProtect;
        if (configProtect != null) {
            configProtect.validity = timeInMillis;
            blockConfigActivity.showValidity(timeInMillis);
        } else {
            NullChecks.throwUninitialized("mConfigProtect");
            throw null;
        }
    }
}
