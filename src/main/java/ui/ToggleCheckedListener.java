package ui;

import android.widget.CompoundButton;

import com.evnetec.sksplus.activity.ProfileSettingsActivity;

import databinding.ProfileSettingsBinding;

/**
 * Switches of the profile editor. Kind 0 (DNS forward) and 1 (custom DNS): the DNS server fields are
 * editable only while both are on. Kind 2 (udpgw): the udpgw server field is editable only while
 * udpgw is on.
 */
public final class ToggleCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final ProfileSettingsActivity activity;
    public final int kind;

    public ToggleCheckedListener(ProfileSettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ProfileSettingsBinding binding = activity.getBinding();
        switch (kind) {
            case 0:
            case 1: {
                // Both switches are read from the binding instead of isChecked, because either one
                // changing decides the pair. For example, forward on and custom off disables both
                // fields.
                boolean dnsEditable = binding.ssDNSForward.isChecked() && binding.ssDNSCustom.isChecked();
                binding.textInputLayout2.setEnabled(dnsEditable);
                binding.textInputLayout3.setEnabled(dnsEditable);
                return;
            }
            default:
                // Every kind other than 0 and 1 takes this branch, not only 2.
                binding.udpgwServerLayout.setEnabled(isChecked);
        }
    }
}
