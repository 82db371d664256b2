/*
 * Holds the SSH settings views of a profile: server, port, user, password and certificate inputs
 * with their TextInputLayouts, plus two switches. The constructor stores the LinearLayout root and
 * twelve views as given, and getRoot returns that root.
 */
package databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** View binding of layout profile_settings_ssh_fragment (ProfileSshFragment). */
public final class ProfileSettingsSshFragmentBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextInputEditText sshAuthCertEdit;
    public final TextInputEditText sshServerEdit;
    public final TextInputEditText sshPasswordEdit;
    public final TextInputEditText sshServerPortEdit;
    public final TextInputEditText sshUserEdit;
    public final SwitchMaterial dataCompressionSwitch;
    public final SwitchMaterial tcpNoDelaySwitch;
    public final TextInputLayout sshAuthCertLayout;
    public final TextInputLayout sshPasswordLayout;
    public final TextInputLayout sshServerLayout;
    public final TextInputLayout sshServerPortLayout;
    public final TextInputLayout sshUserLayout;

    /**
     * After the certificate, the edit texts run server, password, port, user, while the layouts
     * run certificate, password, server, port, user. Both are passed by position, and a swap
     * between two TextInputEditTexts compiles.
     */
    public ProfileSettingsSshFragmentBinding(LinearLayout root, TextInputEditText sshAuthCertEdit,
            TextInputEditText sshServerEdit, TextInputEditText sshPasswordEdit, TextInputEditText sshServerPortEdit,
            TextInputEditText sshUserEdit, SwitchMaterial dataCompressionSwitch, SwitchMaterial tcpNoDelaySwitch,
            TextInputLayout sshAuthCertLayout, TextInputLayout sshPasswordLayout, TextInputLayout sshServerLayout,
            TextInputLayout sshServerPortLayout, TextInputLayout sshUserLayout) {
        this.root = root;
        this.sshAuthCertEdit = sshAuthCertEdit;
        this.sshServerEdit = sshServerEdit;
        this.sshPasswordEdit = sshPasswordEdit;
        this.sshServerPortEdit = sshServerPortEdit;
        this.sshUserEdit = sshUserEdit;
        this.dataCompressionSwitch = dataCompressionSwitch;
        this.tcpNoDelaySwitch = tcpNoDelaySwitch;
        this.sshAuthCertLayout = sshAuthCertLayout;
        this.sshPasswordLayout = sshPasswordLayout;
        this.sshServerLayout = sshServerLayout;
        this.sshServerPortLayout = sshServerPortLayout;
        this.sshUserLayout = sshUserLayout;
    }

    /**
     * Returns the field named root, unlike the other getRoot methods here, which return rootView.
     */
    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
