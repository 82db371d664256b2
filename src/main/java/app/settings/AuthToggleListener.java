/*
 * Keeps the payload input in step with a toggle: the input is enabled only while checked, and its
 * text is set to the profile's HTTP proxy payload when checked, or to a fixed CONNECT template
 * when unchecked.
 */
package app.settings;

import static checks.NullChecks.checkNotNull;
import static checks.NullChecks.checkNotNullParameter;

import android.widget.CompoundButton;

import com.evnetec.sksplus.domain.model.profile.ProfileSsh;

public final class AuthToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final ProfileAuthFragment fragment;
    public final ProfileSsh profile;

    public AuthToggleListener(ProfileAuthFragment fragment, ProfileSsh profile) {
        this.fragment = fragment;
        this.profile = profile;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        var f = fragment;
        var p = profile;
        checkNotNullParameter(f, "this$0");
        checkNotNullParameter(p, "$profileSsh");
        var binding = f.binding;
        checkNotNull(binding);
        binding.layoutPayloadInput.setEnabled(isChecked);

        var activityBinding = f.binding;
        checkNotNull(activityBinding);
        // Set on every toggle, so switching off always replaces whatever payload was typed with
        // the template.
        activityBinding.advancedSettingsFragmentPayloadEditText.setText(isChecked ? p.proxyHttp.payload : "CONNECT [host_port] [protocol][crlf][crlf]");
    }
}
