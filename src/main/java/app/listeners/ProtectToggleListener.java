/*
 * Writes the new checked state of BlockConfigActivity's protection switches into the activity's
 * ConfigProtect, one field per kind. When turning the credentials lock on, it first checks the
 * profile; if profile.isValid() returns true, it unchecks the switch and shows an error instead.
 * Turning the expiration kind on with no stored validity opens a date dialog, whose buttons are
 * DatePickerConfirmListener and ActionClickListener. Turning it on with a stored validity just
 * shows that date, and turning it off clears validity and hides the label. Any branch that reaches
 * ConfigProtect throws the uninitialized-property error if it is still null.
 */
package app.listeners;

import android.app.DatePickerDialog;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.evnetec.sksplus.R;
import com.evnetec.sksplus.activity.BlockConfigActivity;
import com.evnetec.sksplus.domain.model.ConfigProtect;

import checks.NullChecks;

import java.util.Calendar;

import app.profile.Profile2;

public final class ProtectToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final int kind;

    public final BlockConfigActivity activity;

    public ProtectToggleListener(BlockConfigActivity blockConfigActivity, int i) {
        this.kind = i;
        this.activity = blockConfigActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // 0 credentials lock (block auth edition), 1 block root, 3 only mobile data, 4 only Play
        // Store, anything else (2) the expiration date; the same kinds BlockConfigActivity passes.
        switch (this.kind) {
            case 1:
                BlockConfigActivity blockConfigActivity = this.activity;
                int i = BlockConfigActivity.DEFAULT_INDEX;
                NullChecks.checkParameterNotNull(blockConfigActivity, "this$0");
                ConfigProtect configProtect = blockConfigActivity.configProtect;
                if (configProtect != null) {
                    configProtect.blockRoot = z;
                    return;
                } else {
                    NullChecks.throwUninitialized("mConfigProtect");
                    throw null;
                }
            case 3:
                BlockConfigActivity blockConfigActivity2 = this.activity;
                int i2 = BlockConfigActivity.DEFAULT_INDEX;
                NullChecks.checkParameterNotNull(blockConfigActivity2, "this$0");
                ConfigProtect configProtect2 = blockConfigActivity2.configProtect;
                if (configProtect2 != null) {
                    configProtect2.onlyMobileData = z;
                    return;
                } else {
                    NullChecks.throwUninitialized("mConfigProtect");
                    throw null;
                }
            case 4:
                BlockConfigActivity blockConfigActivity3 = this.activity;
                int i3 = BlockConfigActivity.DEFAULT_INDEX;
                NullChecks.checkParameterNotNull(blockConfigActivity3, "this$0");
                ConfigProtect configProtect3 = blockConfigActivity3.configProtect;
                if (configProtect3 != null) {
                    configProtect3.onlyPlaystore = z;
                    return;
                } else {
                    NullChecks.throwUninitialized("mConfigProtect");
                    throw null;
                }
            case 0:
                BlockConfigActivity blockConfigActivity4 = this.activity;
                int i4 = BlockConfigActivity.DEFAULT_INDEX;
                NullChecks.checkParameterNotNull(blockConfigActivity4, "this$0");
                // Only turning the lock on needs the profile check. Turning it off always reaches
                // blockAuthEdition = false.
                if (z) {
                    Profile2 profile2 = blockConfigActivity4.profile;
                    if (profile2 == null) {
                        NullChecks.throwUninitialized("mProfile");
                        throw null;
                    }
                    // When isValid returns true, the switch is set back off and the error toast
                    // appears. This call then returns without touching blockAuthEdition.
                    if (profile2.isValid()) {
                        blockConfigActivity4.getBinding().credentialsSwitch.setChecked(false);
                        Toast.makeText(blockConfigActivity4, R.string.error_user_pass_empty, 0).show();
                        return;
                    }
                }
                ConfigProtect configProtect4 = blockConfigActivity4.configProtect;
                if (configProtect4 != null) {
                    configProtect4.blockAuthEdition = z;
                    return;
                } else {
                    NullChecks.throwUninitialized("mConfigProtect");
                    throw null;
                }
            default:
                BlockConfigActivity blockConfigActivity5 = this.activity;
                int i5 = BlockConfigActivity.DEFAULT_INDEX;
                NullChecks.checkParameterNotNull(blockConfigActivity5, "this$0");
                ConfigProtect configProtect5 = blockConfigActivity5.configProtect;
                if (configProtect5 != null) {
                    long j = configProtect5.validity;
                    if (z) {
                        // A validity of zero or less means no date is stored, which is also the
                        // value written when the switch is turned off below.
                        if (j <= 0) {
                            Calendar calendar = Calendar.getInstance();
                            NullChecks.checkExpressionNotNull(calendar, "getInstance()");
                            // 86400000 ms is one day, so the dialog's initial date and its minimum
                            // date are both tomorrow. For example, a click on the 10th opens on
                            // the 11th, and no earlier day can be picked.
                            calendar.setTimeInMillis(calendar.getTimeInMillis() + 86400000);
                            // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. With a
                            // null date-set listener, the date is read only by the OK button's
                            // listener.
                            DatePickerDialog datePickerDialog = new DatePickerDialog(blockConfigActivity5, null, calendar.get(1), calendar.get(2), calendar.get(5));
                            datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
                            // Button ids -1 and -2 are DialogInterface.BUTTON_POSITIVE and
                            // BUTTON_NEGATIVE. OK stores the date; Cancel unchecks the validity
                            // switch.
                            datePickerDialog.setButton(-1, blockConfigActivity5.getString(R.string.ok), new DatePickerConfirmListener(blockConfigActivity5, datePickerDialog));
                            datePickerDialog.setButton(-2, blockConfigActivity5.getString(R.string.cancel), new ActionClickListener(blockConfigActivity5));
                            // Dismissal by back press or an outside touch goes to
                            // DatePickerCancelListener, separately from the Cancel button.
                            datePickerDialog.setOnCancelListener(new DatePickerCancelListener(blockConfigActivity5));
                            datePickerDialog.show();
                            return;
                        }
                        // An already stored date is shown again instead of asking for a new one.
                        blockConfigActivity5.showValidity(j);
                        return;
                    }
                    configProtect5.validity = 0;
                    // 8 is View.GONE, so the hidden label also gives up its layout space.
                    blockConfigActivity5.getBinding().validityLabel.setVisibility(8);
                    return;
                }
                NullChecks.throwUninitialized("mConfigProtect");
                throw null;
        }
    }
}
