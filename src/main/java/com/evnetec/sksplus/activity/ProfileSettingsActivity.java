/*
 * Provides a screen for creating or editing an SSH profile and returns it to the caller. onCreate
 * reads the action and profile from saved state first, then from the launching intent, and copies
 * the profile's values into the form. save copies the form back into the shared profile field,
 * then lets the protocol and proxy fragments write their own parts. The save menu item validates
 * the profile and returns it with RESULT_OK. The delete item opens a confirmation dialog, and
 * onSaveInstanceState stores the action and the edited profile so that a recreated screen resumes
 * with them.
 */
package com.evnetec.sksplus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.evnetec.sksplus.R;
import com.evnetec.sksplus.domain.model.profile.ProfileSsh;

import databinding.ProfileSettingsBinding;
import app.settings.BaseProfileFragment;
import app.settings.ProfileDeleteDialogFragment;
import settings.ProfileSaver;
import androidx.appcompat.app.AppCompatActivity;
import app.listeners.DeleteProfileListener;
import ui.ProtocolSelectedListener;
import ui.ProxyTypeSelectedListener;
import ui.ToggleCheckedListener;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;

public final class ProfileSettingsActivity extends AppCompatActivity implements ProfileSaver {
    /**
     * Inflates the layout on the first getBinding call, which onCreate makes through
     * setContentView. The root view must be a ScrollView, or the cast in the return statement
     * fails.
     */
    public final Lazy<ProfileSettingsBinding> binding = LazyKt.lazy(() -> {
        View view = getLayoutInflater().inflate(R.layout.profile_settings_activity, null, false);
        int id;
        // Every view is required; the first missing one is reported by its resource name.
        missingId:
        {
            id = R.id.dnsCustomBottomBarrier;
            Barrier dnsCustomBottomBarrier = ViewBindings.findChildViewById(view, id);
            if (dnsCustomBottomBarrier == null) {
                break missingId;
            }
            id = R.id.dnsCustomGroup;
            Group dnsCustomGroup = ViewBindings.findChildViewById(view, id);
            if (dnsCustomGroup == null) {
                break missingId;
            }
            id = R.id.dnsCustomSwitch;
            SwitchCompat dnsCustomSwitch = ViewBindings.findChildViewById(view, id);
            if (dnsCustomSwitch == null) {
                break missingId;
            }
            id = R.id.dnsForwardSwitch;
            SwitchCompat dnsForwardSwitch = ViewBindings.findChildViewById(view, id);
            if (dnsForwardSwitch == null) {
                break missingId;
            }
            id = R.id.inputDNSPrimary;
            TextInputEditText inputDNSPrimary = ViewBindings.findChildViewById(view, id);
            if (inputDNSPrimary == null) {
                break missingId;
            }
            id = R.id.inputDNSSecondary;
            TextInputEditText inputDNSSecondary = ViewBindings.findChildViewById(view, id);
            if (inputDNSSecondary == null) {
                break missingId;
            }
            id = R.id.iv_icon_warn;
            AppCompatImageView iconWarn = ViewBindings.findChildViewById(view, id);
            if (iconWarn == null) {
                break missingId;
            }
            id = R.id.ll_blocked_message;
            LinearLayout blockedMessage = ViewBindings.findChildViewById(view, id);
            if (blockedMessage == null) {
                break missingId;
            }
            id = R.id.profileInputName;
            TextInputEditText profileInputName = ViewBindings.findChildViewById(view, id);
            if (profileInputName == null) {
                break missingId;
            }
            id = R.id.profileInputNameLayout;
            TextInputLayout profileInputNameLayout = ViewBindings.findChildViewById(view, id);
            if (profileInputNameLayout == null) {
                break missingId;
            }
            id = R.id.protocolFragmentView;
            LinearLayout protocolFragmentView = ViewBindings.findChildViewById(view, id);
            if (protocolFragmentView == null) {
                break missingId;
            }
            id = R.id.protocolListDivisor;
            Barrier protocolListDivisor = ViewBindings.findChildViewById(view, id);
            if (protocolListDivisor == null) {
                break missingId;
            }
            id = R.id.protocolListSpinner;
            AppCompatSpinner protocolListSpinner = ViewBindings.findChildViewById(view, id);
            if (protocolListSpinner == null) {
                break missingId;
            }
            id = R.id.protocolListText;
            TextView protocolListText = ViewBindings.findChildViewById(view, id);
            if (protocolListText == null) {
                break missingId;
            }
            id = R.id.proxyFragmentView;
            LinearLayout proxyFragmentView = ViewBindings.findChildViewById(view, id);
            if (proxyFragmentView == null) {
                break missingId;
            }
            id = R.id.proxyTypeDivisor;
            Barrier proxyTypeDivisor = ViewBindings.findChildViewById(view, id);
            if (proxyTypeDivisor == null) {
                break missingId;
            }
            id = R.id.proxyTypeSpinner;
            AppCompatSpinner proxyTypeSpinner = ViewBindings.findChildViewById(view, id);
            if (proxyTypeSpinner == null) {
                break missingId;
            }
            id = R.id.proxyTypeText;
            TextView proxyTypeText = ViewBindings.findChildViewById(view, id);
            if (proxyTypeText == null) {
                break missingId;
            }
            id = R.id.textInputLayout2;
            TextInputLayout textInputLayout2 = ViewBindings.findChildViewById(view, id);
            if (textInputLayout2 == null) {
                break missingId;
            }
            id = R.id.textInputLayout3;
            TextInputLayout textInputLayout3 = ViewBindings.findChildViewById(view, id);
            if (textInputLayout3 == null) {
                break missingId;
            }
            id = R.id.tv_settings_blocked_message;
            TextView settingsBlockedMessage = ViewBindings.findChildViewById(view, id);
            if (settingsBlockedMessage == null) {
                break missingId;
            }
            id = R.id.udpgwServerEdit;
            TextInputEditText udpgwServerEdit = ViewBindings.findChildViewById(view, id);
            if (udpgwServerEdit == null) {
                break missingId;
            }
            id = R.id.udpgwServerLayout;
            TextInputLayout udpgwServerLayout = ViewBindings.findChildViewById(view, id);
            if (udpgwServerLayout == null) {
                break missingId;
            }
            id = R.id.udpgwSwitch;
            SwitchCompat udpgwSwitch = ViewBindings.findChildViewById(view, id);
            if (udpgwSwitch == null) {
                break missingId;
            }
            return new ProfileSettingsBinding((ScrollView) view, dnsCustomBottomBarrier,
                    dnsCustomGroup, dnsCustomSwitch, dnsForwardSwitch, inputDNSPrimary, inputDNSSecondary,
                    iconWarn, blockedMessage, profileInputName, profileInputNameLayout, protocolFragmentView,
                    protocolListDivisor, protocolListSpinner, protocolListText, proxyFragmentView,
                    proxyTypeDivisor, proxyTypeSpinner, proxyTypeText, textInputLayout2,
                    textInputLayout3, settingsBlockedMessage, udpgwServerEdit, udpgwServerLayout, udpgwSwitch);
        }
        // id still holds the last ID looked up, which is the one that was missing. For example, if
        // only iv_icon_warn is absent, the first six lookups succeed and the message names that
        // resource.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    });
    public ProfileSsh profile;
    public String action;

    @Override
    public boolean onSupportNavigateUp() {
        // Treats the toolbar's up arrow like the back button, so the screen closes without setting
        // a result.
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getBinding().rootView);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        getBinding().ssProxyType.setAdapter(
                new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item,
                        getResources().getStringArray(R.array.pref_mode_conection_option_labels)));

        // A saved action takes priority over the intent's, so a recreated screen keeps the mode it
        // started in.
        action = (savedInstanceState == null) ? null : savedInstanceState.getString("action");
        if (action == null) {
            action = getIntent().getAction();
        }

        // A profile restored from saved state already holds unsaved edits (see
        // onSaveInstanceState), so the intent is read only when nothing was restored.
        ProfileSsh profileSsh = (savedInstanceState == null) ? null : savedInstanceState.getParcelable("profile");
        if (!(profileSsh instanceof ProfileSsh)) {
            profileSsh = null;
        }

        if (profileSsh == null) {
            if ("sksplus::actionNewProfile".equals(action)) {
                // A new-profile action starts from an empty profile. An edit action reads the
                // profile from the intent extra. Any other action leaves profileSsh null, which
                // leads to the cancel branch below.
                profileSsh = new ProfileSsh(
                        0L, null, null, 0, null, null, null,
                        0, false, false, null,
                        null, null, false, false,
                        null, false, null, null,
                        null, 1048575);
            } else if ("sksplus::actionEditProfile".equals(action)) {
                profileSsh = getIntent().getParcelableExtra("devilVpn::profileSerialized");
            }
        }

        if (profileSsh != null) {
            // The listeners are attached before the fields are filled, so the setSelection and
            // setChecked calls below may fire them with the loaded values. Each switch's listener
            // gets its own index.
            getBinding().ssProtocolList.setOnItemSelectedListener(
                    new ProtocolSelectedListener(this, profileSsh));
            getBinding().ssProxyType.setOnItemSelectedListener(
                    new ProxyTypeSelectedListener(this, profileSsh));
            getBinding().ssDNSForward.setOnCheckedChangeListener(
                    new ToggleCheckedListener(this, 0));
            getBinding().ssDNSCustom.setOnCheckedChangeListener(
                    new ToggleCheckedListener(this, 1));
            getBinding().ssUdpgw.setOnCheckedChangeListener(
                    new ToggleCheckedListener(this, 2));

            ProfileSettingsBinding v = getBinding();
            // A profile counts as new when configProtect is null. Only then can the protocol and
            // proxy type spinners be changed.
            boolean isNewProfile = profileSsh.configProtect == null;

            v.ssProfileName.setText(profileSsh.name); // profile name
            Spinner protocol = v.ssProtocolList;
            protocol.setSelection(0);
            protocol.setEnabled(isNewProfile); // protocol
            Spinner proxyType = v.ssProxyType;
            // Proxy type ordinals 0, 1 and 2 select the spinner position of the same number. Any
            // other ordinal throws.
            proxyType.setSelection(
                    switch (profileSsh.proxyType.ordinal()) {
                        case 0 -> 0;
                        case 1 -> 1;
                        case 2 -> 2;
                        default -> throw new NoWhenBranchMatchedException();
                    }
            );
            proxyType.setEnabled(isNewProfile); // proxyType

            // dns option
            v.ssDNSCustomGroup.setVisibility(isNewProfile ? View.GONE : View.VISIBLE);
            // The custom DNS switch is forced on and disabled, so save always records isDnsCustom
            // as true.
            v.ssDNSCustom.setEnabled(false);
            v.ssDNSCustom.setChecked(true);

            v.ssDNSForward.setChecked(profileSsh.isDnsForward); // dns forward
            // dnsCustom must be non-null and hold at least two entries (primary, then secondary).
            v.ssInputDNSPrimary.setText(profileSsh.dnsCustom[0]); // dns primary
            v.ssInputDNSSecondary.setText(profileSsh.dnsCustom[1]); // dns secondary
            v.ssUdpgw.setChecked(profileSsh.isUdpgwForward); // udpgw
            v.ssUdpgwServer.setText(profileSsh.udpgwResolver);// udpgw server

        } else {
            // With no usable profile, the caller gets RESULT_CANCELED and no data.
            Toast.makeText(this, "profile unknown", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
        }

        // profile is assigned even when null. The menu handlers check for null before using it.
        profile = profileSsh;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both items always show in the action bar. Delete is removed again for a new profile,
        // since nothing has been stored yet to delete.
        menu.add(Menu.NONE, MENU_DELETE, 0, R.string.delete_profile).setIcon(R.drawable.ic_baseline_delete_forever_24)
                .setAlphabeticShortcut('r').setTitleCondensed(getString(R.string.remove)).setShowAsAction(
                        MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(Menu.NONE, MENU_SAVE, 0, R.string.save_profile).setIcon(R.drawable.ic_done_white_24dp)
                .setAlphabeticShortcut('s').setTitleCondensed(getString(R.string.save)).setShowAsAction(
                        MenuItem.SHOW_AS_ACTION_ALWAYS);
        if ("sksplus::actionNewProfile".equals(action)) {
            menu.removeItem(MENU_DELETE);
        }
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_DELETE) {
            // Works on a local copy of the field, which is checked for null because onCreate may
            // have finished with no profile.
            ProfileSsh profile = this.profile;
            if (profile != null) {
                ProfileDeleteDialogFragment dialog = new ProfileDeleteDialogFragment();
                dialog.deleteListener = new DeleteProfileListener(profile, this);
                // The tag includes the profile id, so each profile's dialog gets a distinct
                // fragment tag.
                dialog.show(getSupportFragmentManager(), "deleteProfileDialog" + profile.id);
            }

            return true;
        } else if (item.getItemId() == MENU_SAVE) {
            ProfileSsh profile = this.profile;
            if (profile != null) {
                try {
                    // save writes into the profile before validate runs. If either throws
                    // IllegalArgumentException, the message is shown as a toast and the screen
                    // stays open. The profile keeps the form values already written to it.
                    save(profile);
                    profile.validate(this);

                    Intent intent = new Intent();
                    // The result uses the same extra key the edit action reads, and carries the
                    // action the screen was opened with.
                    intent.putExtra("devilVpn::profileSerialized", profile);
                    intent.setAction(action);
                    setResult(RESULT_OK, intent);
                    finish();
                } catch (IllegalArgumentException ie) {
                    Toast.makeText(this, ie.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final ProfileSettingsBinding getBinding() {
        // Each call returns the same binding instance. Only the first call inflates.
        return binding.getValue();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The form is copied into the profile before it is parcelled, so edits survive recreation.
        // When profile is null, null is stored, and onCreate then falls back to the intent.
        outState.putString("action", action);

        ProfileSsh profile = this.profile;
        if (profile != null) {
            save(profile);
        }

        outState.putParcelable("profile", this.profile);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void save(ProfileSsh profile) {
        // Overwrites the profile's fields with the current form state. The DNS array is replaced
        // by a new two-element array rather than updated in place.
        profile.name = getBinding().ssProfileName.getEditableText().toString();

        profile.isDnsForward = getBinding().ssDNSForward.isChecked();
        profile.isDnsCustom = getBinding().ssDNSCustom.isChecked();

        profile.dnsCustom = new String[]{getBinding().ssInputDNSPrimary.getEditableText().toString(),
                getBinding().ssInputDNSSecondary.getEditableText().toString()};
        profile.isUdpgwForward = getBinding().ssUdpgw.isChecked();
        profile.udpgwResolver = getBinding().ssUdpgwServer.getEditableText().toString();

        FragmentManager fragmentManager = getSupportFragmentManager();
        // The protocol and proxy fragments are found by tag, protocol first and then proxy. A
        // missing fragment, or one that is not a BaseProfileFragment, is skipped.
        Fragment fragment = fragmentManager.findFragmentByTag("protocolFragment");
        ProfileSaver protocolSaver = null;
        if (fragment instanceof BaseProfileFragment) {
            protocolSaver = (BaseProfileFragment) fragment;
        }
        if (protocolSaver != null) {
            protocolSaver.save(profile);
        }

        fragment = fragmentManager.findFragmentByTag("proxyFragment");
        ProfileSaver proxySaver = null;
        if (fragment instanceof BaseProfileFragment) {
            proxySaver = (BaseProfileFragment) fragment;
        }
        if (proxySaver != null) {
            proxySaver.save(profile);
        }
    }

    /**
     * Menu.FIRST and the value after it give the two items distinct IDs, which
     * onOptionsItemSelected uses to tell them apart.
     */
    static final int MENU_DELETE = Menu.FIRST;
    static final int MENU_SAVE = Menu.FIRST + 1;
}
