/*
 * Carries the views of the profile settings screen: DNS, UDP gateway, protocol and proxy controls,
 * the profile name input and a blocked-message row. The constructor takes the ScrollView root and
 * 24 views named after their ids, then points ten ss-prefixed fields at ten of those same objects,
 * so both names of a pair read and change one view. Barriers and Groups from ConstraintLayout are
 * kept as fields too, and getRoot returns the ScrollView.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * View binding of layout profile_settings_activity (ProfileSettingsActivity inflates it). The ss*
 * fields are the names the activity reads; each is the same view as the id-named field.
 */
public final class ProfileSettingsBinding implements ViewBinding {
    public final ScrollView rootView;
    public final Barrier dnsCustomBottomBarrier;
    /**
     * A ConstraintLayout Group applies its visibility to every view it references at once. Which
     * views those are is set in the layout, not here.
     */
    public final Group dnsCustomGroup;
    public final SwitchCompat dnsCustomSwitch;
    public final SwitchCompat dnsForwardSwitch;
    public final TextInputEditText inputDNSPrimary;
    public final TextInputEditText inputDNSSecondary;
    public final AppCompatImageView ivIconWarn;
    public final LinearLayout llBlockedMessage;
    public final TextInputEditText profileInputName;
    public final TextInputLayout profileInputNameLayout;
    public final LinearLayout protocolFragmentView;
    public final Barrier protocolListDivisor;
    /**
     * An AppCompatSpinner's getSelectedItemPosition returns -1 when nothing is selected, so check
     * the position before using it as an index.
     */
    public final AppCompatSpinner protocolListSpinner;
    public final TextView protocolListText;
    public final LinearLayout proxyFragmentView;
    public final Barrier proxyTypeDivisor;
    public final AppCompatSpinner proxyTypeSpinner;
    public final TextView proxyTypeText;
    public final TextInputLayout textInputLayout2;
    public final TextInputLayout textInputLayout3;
    public final TextView tvSettingsBlockedMessage;
    public final TextInputEditText udpgwServerEdit;
    public final TextInputLayout udpgwServerLayout;
    public final SwitchCompat udpgwSwitch;

    /**
     * The ss fields are assigned from the constructor's own parameters, so no extra views are
     * passed in and none can differ from its id-named twin.
     */
    public final Group ssDNSCustomGroup;
    public final SwitchCompat ssDNSCustom;
    public final SwitchCompat ssDNSForward;
    public final TextInputEditText ssInputDNSPrimary;
    public final TextInputEditText ssInputDNSSecondary;
    public final TextInputEditText ssProfileName;
    public final AppCompatSpinner ssProtocolList;
    public final AppCompatSpinner ssProxyType;
    public final TextInputEditText ssUdpgwServer;
    public final SwitchCompat ssUdpgw;

    public ProfileSettingsBinding(ScrollView rootView, Barrier dnsCustomBottomBarrier, Group dnsCustomGroup,
            SwitchCompat dnsCustomSwitch, SwitchCompat dnsForwardSwitch, TextInputEditText inputDNSPrimary,
            TextInputEditText inputDNSSecondary, AppCompatImageView ivIconWarn, LinearLayout llBlockedMessage,
            TextInputEditText profileInputName, TextInputLayout profileInputNameLayout,
            LinearLayout protocolFragmentView, Barrier protocolListDivisor, AppCompatSpinner protocolListSpinner,
            TextView protocolListText, LinearLayout proxyFragmentView, Barrier proxyTypeDivisor,
            AppCompatSpinner proxyTypeSpinner, TextView proxyTypeText, TextInputLayout textInputLayout2,
            TextInputLayout textInputLayout3, TextView tvSettingsBlockedMessage, TextInputEditText udpgwServerEdit,
            TextInputLayout udpgwServerLayout, SwitchCompat udpgwSwitch) {
        this.rootView = rootView;
        this.dnsCustomBottomBarrier = dnsCustomBottomBarrier;
        this.dnsCustomGroup = dnsCustomGroup;
        this.dnsCustomSwitch = dnsCustomSwitch;
        this.dnsForwardSwitch = dnsForwardSwitch;
        this.inputDNSPrimary = inputDNSPrimary;
        this.inputDNSSecondary = inputDNSSecondary;
        this.ivIconWarn = ivIconWarn;
        this.llBlockedMessage = llBlockedMessage;
        this.profileInputName = profileInputName;
        this.profileInputNameLayout = profileInputNameLayout;
        this.protocolFragmentView = protocolFragmentView;
        this.protocolListDivisor = protocolListDivisor;
        this.protocolListSpinner = protocolListSpinner;
        this.protocolListText = protocolListText;
        this.proxyFragmentView = proxyFragmentView;
        this.proxyTypeDivisor = proxyTypeDivisor;
        this.proxyTypeSpinner = proxyTypeSpinner;
        this.proxyTypeText = proxyTypeText;
        this.textInputLayout2 = textInputLayout2;
        this.textInputLayout3 = textInputLayout3;
        this.tvSettingsBlockedMessage = tvSettingsBlockedMessage;
        this.udpgwServerEdit = udpgwServerEdit;
        this.udpgwServerLayout = udpgwServerLayout;
        this.udpgwSwitch = udpgwSwitch;

        // Set after the id-named fields from the same arguments. There is no ss field for the
        // Barriers, the TextInputLayouts, the text labels, the fragment containers or the
        // blocked-message row, so those are reached by their id names.
        this.ssDNSCustomGroup = dnsCustomGroup;
        this.ssDNSCustom = dnsCustomSwitch;
        this.ssDNSForward = dnsForwardSwitch;
        this.ssInputDNSPrimary = inputDNSPrimary;
        this.ssInputDNSSecondary = inputDNSSecondary;
        // ssProfileName and ssUdpgwServer are the TextInputEditTexts, not profileInputNameLayout
        // or udpgwServerLayout.
        this.ssProfileName = profileInputName;
        this.ssProtocolList = protocolListSpinner;
        this.ssProxyType = proxyTypeSpinner;
        this.ssUdpgwServer = udpgwServerEdit;
        this.ssUdpgw = udpgwSwitch;
    }

    /**
     * Returns the ScrollView root, typed narrower than ViewBinding's View, so callers need no
     * cast.
     */
    @Override
    public ScrollView getRoot() {
        return rootView;
    }
}
