/*
 * Carries the views of the HTTP proxy settings section: the proxy host and port inputs, optional
 * proxy authentication and the custom payload controls, each input paired with its
 * TextInputLayout. The constructor stores the ConstraintLayout root and 17 views as given, and
 * getRoot returns that root.
 */
package databinding;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * View binding of layout profile_settings_proxy_http_fragment (ProfileAuthFragment).
 */
public final class ProfileSettingsProxyHttpFragmentBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AppCompatCheckBox advancedSettingsFragmentCustomPayloadCheckBox;
    public final AppCompatCheckBox advancedSettingsFragmentIgnoreProxyResponseCheckBox;
    public final TextInputEditText advancedSettingsFragmentPayloadEditText;
    /**
     * proxyContainer is a second ConstraintLayout beside rootView. The two are separate
     * parameters, so they need not be the same view.
     */
    public final ConstraintLayout proxyContainer;
    public final TextInputLayout layoutPayloadInput;
    public final Barrier proxyAuthBottomBarrier;
    public final AppCompatCheckBox proxyAuthCheck;
    /**
     * A Group sets the visibility of all views it references together. Nothing in this class ties
     * proxyAuthCheck's checked state to the group.
     */
    public final Group proxyAuthGroup;
    public final TextInputEditText proxyAuthPasswdEdit;
    public final TextInputLayout proxyAuthPasswdLayout;
    public final TextInputEditText proxyAuthUserEdit;
    public final TextInputLayout proxyAuthUserLayout;
    public final Barrier proxyServerAndPortBarrier;
    public final TextInputEditText proxyServerInput;
    public final TextInputLayout proxyServerInputLayout;
    public final TextInputEditText proxyServerPortInput;
    public final TextInputLayout proxyServerPortInputLayout;

    /**
     * Parameters follow the field order. With five TextInputEditTexts, five TextInputLayouts and
     * three check boxes sharing types, a swapped pair still compiles. Note that
     * proxyAuthPasswdEdit comes before proxyAuthUserEdit.
     */
    public ProfileSettingsProxyHttpFragmentBinding(ConstraintLayout rootView,
            AppCompatCheckBox customPayloadCheckBox, AppCompatCheckBox ignoreProxyResponseCheckBox,
            TextInputEditText payloadEditText, ConstraintLayout proxyContainer, TextInputLayout layoutPayloadInput,
            Barrier proxyAuthBottomBarrier, AppCompatCheckBox proxyAuthCheck, Group proxyAuthGroup,
            TextInputEditText proxyAuthPasswdEdit, TextInputLayout proxyAuthPasswdLayout,
            TextInputEditText proxyAuthUserEdit, TextInputLayout proxyAuthUserLayout,
            Barrier proxyServerAndPortBarrier, TextInputEditText proxyServerInput,
            TextInputLayout proxyServerInputLayout, TextInputEditText proxyServerPortInput,
            TextInputLayout proxyServerPortInputLayout) {
        this.rootView = rootView;
        // The short parameter names customPayloadCheckBox, ignoreProxyResponseCheckBox and
        // payloadEditText map here to the longer advancedSettingsFragment field names, which are
        // the names to use from outside.
        this.advancedSettingsFragmentCustomPayloadCheckBox = customPayloadCheckBox;
        this.advancedSettingsFragmentIgnoreProxyResponseCheckBox = ignoreProxyResponseCheckBox;
        this.advancedSettingsFragmentPayloadEditText = payloadEditText;
        this.proxyContainer = proxyContainer;
        this.layoutPayloadInput = layoutPayloadInput;
        this.proxyAuthBottomBarrier = proxyAuthBottomBarrier;
        this.proxyAuthCheck = proxyAuthCheck;
        this.proxyAuthGroup = proxyAuthGroup;
        this.proxyAuthPasswdEdit = proxyAuthPasswdEdit;
        this.proxyAuthPasswdLayout = proxyAuthPasswdLayout;
        this.proxyAuthUserEdit = proxyAuthUserEdit;
        this.proxyAuthUserLayout = proxyAuthUserLayout;
        this.proxyServerAndPortBarrier = proxyServerAndPortBarrier;
        this.proxyServerInput = proxyServerInput;
        this.proxyServerInputLayout = proxyServerInputLayout;
        this.proxyServerPortInput = proxyServerPortInput;
        this.proxyServerPortInputLayout = proxyServerPortInputLayout;
    }

    /**
     * Returns the ConstraintLayout root, so callers need no cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
