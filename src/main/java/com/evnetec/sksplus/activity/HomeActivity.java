/*
 * Hosts the main screen: it inflates a view binding, wires up a view model whose live data drive
 * the screen, and restarts the VPN for a profile passed in an intent. The binding and the view
 * model are each created lazily on first access and then shared by the lifecycle methods. The two
 * activity-result launchers are registered during construction. onCreate sets the content,
 * registers listeners and observers, and shows or hides the ad banner according to a stored
 * preference. onPause, onResume and onDestroy forward to that banner under the same flag, and
 * onPause writes edited SSH credentials back to the selected profile.
 */
package com.evnetec.sksplus.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewbinding.ViewBindings;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.pm.PackageInfoCompat;
import androidx.lifecycle.ViewModelLazy;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.evnetec.sksplus.R;
import com.evnetec.sksplus.domain.model.ConfigProtect;
import com.evnetec.sksplus.domain.model.profile.ProfileSsh;
import com.evnetec.sksplus.viewmodel.ProfilesViewModel;
import com.evnetec.sksplus.vpnbase.LaunchVpn;

import databinding.HomeActivityBinding;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import domain.logger.LogConfig;

import dao.PrefsStore;

import app.profile.Profile2;

import kotlinx.coroutines.Job;

import app.listeners.HomeActivityBase;
import app.listeners.HomeActivityCallback;
import app.listeners.LogsClickListener;
import app.listeners.MenuClickListener;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import java.util.Locale;

public final class HomeActivity extends HomeActivityBase {
    /**
     * Holds the HomeActivityBinding. Inflation runs on the first getBinding() call and the result
     * is reused afterwards, because the activity has no attached context while it is being
     * constructed.
     */
    public final Lazy binding;
    public LogConfig appSettings;
    /**
     * Must be assigned before onCreate reads it. If it is still null at that point, onCreate
     * aborts with an UninitializedPropertyAccessException.
     */
    public PrefsStore prefsStore;
    /**
     * Resolved through ViewModelLazy on the first getViewModel() call, so every later call returns
     * the same ProfilesViewModel instance.
     */
    public final Lazy profileViewModel;
    public boolean vpnRunning;
    /**
     * Assigned only in onCreate from the stored preference and read by onPause, onResume and
     * onDestroy. The banner is therefore paused, resumed or destroyed only when onCreate loaded an
     * ad into it.
     */
    public boolean adsEnabled;
    public final ActivityResultLauncher<Intent> startVpnLauncher;
    public final ActivityResultLauncher<Intent> resultLauncher;

    public HomeActivity() {
        // The store and factory suppliers both receive this activity, and no view model is created
        // until profileViewModel is first read.
        ViewModelFactoryProvider factoryPromise = new ViewModelFactoryProvider(this);
        profileViewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(ProfilesViewModel.class),
                new ViewModelStoreProvider(this), factoryPromise);
        // Builds the binding by looking up each required child view by id. Each lookup is nested
        // inside the previous one's success, so the first missing view ends the chain and falls
        // through to the exception at the end.
        final class BindingFactory extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                LayoutInflater layoutInflater = HomeActivity.this
                        .getLayoutInflater();
                Intrinsics.checkNotNullExpressionValue(layoutInflater,
                        "layoutInflater");
                View inflate = layoutInflater
                        .inflate(
                                R.layout.home_activity,
                                null,
                                false);
                // id is overwritten before every lookup, so when a lookup returns null it still
                // holds the id of the missing view, and the error message names exactly that view.
                int id = R.id.adView;
                AdView adView = ViewBindings
                        .findChildViewById(inflate, id);
                if (adView != null) {
                    id = R.id.appBarLayout;
                    AppBarLayout appBarLayout =
                            ViewBindings
                                    .findChildViewById(inflate, id);
                    if (appBarLayout != null) {
                        id = R.id.appVersion;
                        TextView textView =
                                ViewBindings
                                        .findChildViewById(inflate, id);
                        if (textView != null) {
                            id = R.id.container_main;
                            ScrollView scrollView =
                                    ViewBindings
                                            .findChildViewById(inflate, id);
                            if (scrollView != null) {
                                id = R.id.fab_logs;
                                FloatingActionButton floatingActionButton =
                                        ViewBindings
                                                .findChildViewById(
                                                        inflate,
                                                        id);
                                if (floatingActionButton != null) {
                                    id = R.id.home_fragment_ipLocalText;
                                    TextView textView2 =
                                            ViewBindings
                                                    .findChildViewById(
                                                            inflate,
                                                            id);
                                    if (textView2 != null) {
                                        id = R.id.home_fragment_profileName;
                                        TextView textView3 =
                                                ViewBindings
                                                        .findChildViewById(
                                                                inflate,
                                                                id);
                                        if (textView3 != null) {
                                            id = R.id.imageView;
                                            ImageView
                                                    imageView =
                                                    ViewBindings
                                                            .findChildViewById(
                                                                    inflate,
                                                                    id);
                                            if (imageView != null) {
                                                id = R.id.imageView2;
                                                ImageView
                                                        imageView2 =
                                                        ViewBindings
                                                                .findChildViewById(
                                                                        inflate,
                                                                        id);
                                                if (imageView2 != null) {
                                                    id = R.id.inputPasswdEdit;
                                                    TextInputEditText
                                                            editText =
                                                            ViewBindings
                                                                    .findChildViewById(
                                                                            inflate,
                                                                            id);
                                                    if (editText != null) {
                                                        id = R.id.inputUserEdit;
                                                        TextInputEditText
                                                                editText1 =
                                                                ViewBindings
                                                                        .findChildViewById(
                                                                                inflate,
                                                                                id);
                                                        if (editText1 != null) {
                                                            // The inflated root itself must be a
                                                            // ConstraintLayout; any other root type makes this
                                                            // cast throw ClassCastException.
                                                            ConstraintLayout linearLayout = (ConstraintLayout) inflate;
                                                            id = R.id.login_panel_main;
                                                            MaterialCardView materialCardView =
                                                                    ViewBindings
                                                                            .findChildViewById(
                                                                                    inflate,
                                                                                    id);
                                                            if (materialCardView != null) {
                                                                id = R.id.mainStarterButton;
                                                                AppCompatButton
                                                                        appCompatButton =
                                                                        ViewBindings
                                                                                .findChildViewById(
                                                                                        inflate,
                                                                                        id);
                                                                if (appCompatButton != null) {
                                                                    id =
                                                                            R.id.mcv_messageForUsers;
                                                                    MaterialCardView
                                                                            materialCardView1 =
                                                                            ViewBindings
                                                                                    .findChildViewById(
                                                                                            inflate,
                                                                                            id);
                                                                    if (materialCardView1 != null) {
                                                                        id =
                                                                                R.id.mcv_messageTop;
                                                                        MaterialCardView
                                                                                materialCardView2 =
                                                                                ViewBindings
                                                                                        .findChildViewById(
                                                                                                inflate,
                                                                                                id);
                                                                        if (materialCardView2 != null) {
                                                                            id =
                                                                                    R.id.profileLayoutCardView;
                                                                            MaterialCardView
                                                                                    materialCardView3 =
                                                                                    ViewBindings
                                                                                            .findChildViewById(
                                                                                                    inflate,
                                                                                                    id);
                                                                            if (materialCardView3 != null) {
                                                                                id =
                                                                                        R.id.profile_list_CardView;
                                                                                MaterialCardView
                                                                                        materialCardView4 =
                                                                                        ViewBindings
                                                                                                .findChildViewById(
                                                                                                        inflate,
                                                                                                        id);
                                                                                if (materialCardView4 != null) {
                                                                                    id =
                                                                                            R.id.stateConnectionText;
                                                                                    TextView
                                                                                            textView1 =
                                                                                            ViewBindings
                                                                                                    .findChildViewById(
                                                                                                            inflate,
                                                                                                            id);
                                                                                    if (textView1 != null) {
                                                                                        id =
                                                                                                R.id.til_passwdEdit;
                                                                                        TextInputLayout
                                                                                                textInputLayout =
                                                                                                ViewBindings
                                                                                                        .findChildViewById(
                                                                                                                inflate,
                                                                                                                id);
                                                                                        if (textInputLayout != null) {
                                                                                            id =
                                                                                                    R.id.til_userEdit;
                                                                                            TextInputLayout
                                                                                                    textInputLayout1 =
                                                                                                    ViewBindings
                                                                                                            .findChildViewById(
                                                                                                                    inflate,
                                                                                                                    id);
                                                                                            if (textInputLayout1 != null) {
                                                                                                id =
                                                                                                        R.id.toolbar_main;
                                                                                                MaterialToolbar
                                                                                                        materialToolbar =
                                                                                                        ViewBindings
                                                                                                                .findChildViewById(
                                                                                                                        inflate,
                                                                                                                        id);
                                                                                                if (materialToolbar != null) {
                                                                                                        id = R.id.tv_messageForUsers;
                                                                                                        TextView textView5 = ViewBindings.findChildViewById(inflate, id);
                                                                                                        if (textView5 != null) {
                                                                                                           // The root view is passed twice: once as rootView
                                                                                                           // and again in the slot that follows the two edit
                                                                                                           // fields.
                                                                                                           HomeActivityBinding homeActivityBinding = new HomeActivityBinding((ConstraintLayout) inflate, adView, appBarLayout, textView, scrollView, floatingActionButton, textView2, textView3, imageView, imageView2, editText, editText1, linearLayout, materialCardView, appCompatButton, materialCardView1, materialCardView2, materialCardView3, materialCardView4, textView1, textInputLayout, textInputLayout1, materialToolbar, textView5);
                                                                                                           return homeActivityBinding;
                                                                                                        }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when some lookup returned null. getResourceName turns the
                // remembered id into a package:type/entry string, so for example a missing
                // fab_logs yields a message ending in id/fab_logs.
                String name =
                        inflate.getResources().getResourceName(id);
                throw new NullPointerException(
                        "Missing required view with ID: "
                                .concat(name));
            }

            public BindingFactory() {
                super(0);
            }
        }
        // LazyKt.lazy uses synchronized initialization by default, so even concurrent first reads
        // inflate the layout only once.
        binding = LazyKt.lazy(new BindingFactory());
        // registerForActivityResult must run before the activity reaches STARTED, which is why
        // both launchers are created here rather than on demand. Each launcher passes its own
        // selector number, 6 or 7, to HomeActivityCallback.
        startVpnLauncher =
                registerForActivityResult(
                        new ActivityResultContracts.StartActivityForResult(),
                        new HomeActivityCallback(this, 6));
        resultLauncher =
                registerForActivityResult(
                        new ActivityResultContracts.StartActivityForResult(),
                        new HomeActivityCallback(this, 7));
    }

    /**
     * Routes the toolbar Up action through the back dispatcher, so Up behaves exactly like Back,
     * including any registered back callbacks. Returning true reports the navigation as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }

    /**
     * Reads a Profile2 parcelable stored under the key sksplus::connect_to_profile. A null intent,
     * or one without that extra, leaves the VPN untouched. When a profile is present, the current
     * VPN is stopped first, and the launch for the new profile waits for the job that stopVpn
     * returns.
     */
    public final void handleIntent(Intent intent) {
        Profile2 profile = intent == null ? null : intent.getParcelableExtra("sksplus::connect_to_profile");

        if (profile != null) {
            // Nothing here blocks on the returned job, so handleIntent returns at once and the
            // launch happens whenever the job completes.
            Job job = getViewModel().stopVpn();

            Profile2 target = profile;

            // Starts the VPN for the requested profile once the job has completed
            final class StartVpnOnSuccess extends Lambda implements Function1 {

                public StartVpnOnSuccess() {
                    super(1);
                }

                @Override
                public Object invoke(Object o) {
                    Throwable error = (Throwable) o;
                    LaunchVpn.start(HomeActivity.this, target);
                    return Unit.INSTANCE;
                }
            }

            StartVpnOnSuccess callback =
                    new StartVpnOnSuccess();
            // onCancelling is false, so the handler waits for the job's final completion rather
            // than the start of cancellation. invokeImmediately is true, so if the job has already
            // finished, the handler runs right away on the calling thread. The launch runs
            // whatever cause the job completes with.
            job.invokeOnCompletion(false, true, callback);
        }
    }

    public final HomeActivityBinding getBinding() {
        return (HomeActivityBinding) binding.getValue();
    }

    public final ProfilesViewModel getViewModel() {
        return (ProfilesViewModel) profileViewModel.getValue();
    }

    /**
     * Called from onCreate so that neither credential field starts out holding focus.
     */
    public final void clearEditFocus() {
        getBinding().inputUserEdit.clearFocus();
        getBinding().inputPasswdEdit.clearFocus();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reading getBinding() here performs the one-time inflation, and the toolbar handed to
        // setSupportActionBar below comes from this same hierarchy.
        setContentView(getBinding().rootView);

        MaterialToolbar toolbar =
                getBinding().toolbarMain;

        setSupportActionBar(toolbar);

        // Registering the view model as a lifecycle observer delivers this activity's lifecycle
        // events to it for as long as the activity exists.
        getLifecycle().addObserver(getViewModel());
        PrefsStore prefs = this.prefsStore;
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefsStore");
            throw null;
        }
        // Ads are shown only when the preference does not disable them. This is the only place in
        // the class that assigns the flag, so it stays fixed for the activity's lifetime.
        this.adsEnabled = !prefs.isAdsDisabled();

        clearEditFocus();

        // The version line falls back to the text Unknown if the package manager cannot find this
        // app's own package.
        try {
            PackageInfo pInfo =
                    this
                            .getPackageManager()
                            .getPackageInfo(
                                    this.getPackageName(),
                                    0);
            String version = pInfo.versionName;
            long longVersionCode =
                    PackageInfoCompat.getLongVersionCode(pInfo);
            // The long version code is narrowed to int for the format string, keeping only its low
            // 32 bits. A code of 42 prints as 42, while values above Integer.MAX_VALUE would wrap
            // around.
            int versionCode = (int) longVersionCode;
            getBinding()
                    .appVersion
                    .setText(
                            getString(R.string.app_version, version, versionCode)
                    );
        } catch (PackageManager.NameNotFoundException e) {
            getBinding().appVersion.setText("Unknown");
        }

        getBinding().fabLogs.setOnClickListener(new LogsClickListener(this, this));
        // With no profile saved yet the card still opens the list to make one; the selected
        // profile's observer sets the same listener again.
        getBinding().profileCard.setOnClickListener(new MenuClickListener(this));

        // The launch intent is handled once here; later intents delivered to the same instance
        // arrive through onNewIntent.
        handleIntent(getIntent());

        // Each LiveData observer uses this activity as its lifecycle owner, so it receives updates
        // only while the activity is at least STARTED and is removed on destroy. Each observer
        // passes a different selector number, 0 to 5, to HomeActivityCallback.
        getViewModel().selectedProfile.observe(
                this,
                new HomeActivityCallback(this, 0));
        getViewModel().stateProfile.observe(
                this,
                new HomeActivityCallback(this, 1));

        getViewModel().vpnState.observe(this,
                new HomeActivityCallback(this, 2));
        getViewModel().vpnRunning.observe(this,
                new HomeActivityCallback(this, 3));
        getViewModel().localIp.observe(this,
                new HomeActivityCallback(this, 4));
        getViewModel().logMessages.observe(this,
                new HomeActivityCallback(this, 5));

        // The banner is made visible and sent a default AdRequest only when ads are enabled.
        // Otherwise it is set to GONE so it takes no layout space.
        if (this.adsEnabled) {
            getBinding().adView.setVisibility(View.VISIBLE);
            AdView adView = getBinding().adView;
            AdRequest.Builder requestBuilder = new AdRequest.Builder();
            adView.loadAd(requestBuilder.build());
        } else {
            getBinding().adView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        this.getMenuInflater().inflate(R.menu.main_menu, menu);
        // The phone-configuration item is removed on devices whose brand is Samsung or Huawei. The
        // brand is upper-cased with the English locale so the comparison does not depend on the
        // device language; for example, samsung becomes SAMSUNG and matches.
        String buildBrand = Build.BRAND;
        Intrinsics.checkNotNullExpressionValue(buildBrand, "BRAND");
        Locale locale = Locale.ENGLISH;
        Intrinsics.checkNotNullExpressionValue(locale, "ENGLISH");
        String buildBrandUpper = buildBrand.toUpperCase(locale);
        Intrinsics.checkNotNullExpressionValue(buildBrandUpper, "this as java.lang.String).toUpperCase(locale)");
        if (Intrinsics.areEqual(buildBrandUpper, "SAMSUNG")
                || Intrinsics.areEqual(buildBrandUpper, "HUAWEI")) {
            menu.removeItem(R.id.miPhoneConfg);
        }

        // The superclass still receives the menu, but this method returns true regardless of that
        // result, so the menu is always displayed.
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // The ad view is destroyed only under the same flag that decided whether onCreate loaded
        // an ad.
        super.onDestroy();
        if (this.adsEnabled) {
            getBinding().adView.destroy();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // The new intent is handled before super.onNewIntent. The stored intent is not replaced,
        // so getIntent() keeps returning the intent that created the activity.
        this.handleIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        boolean handled;
        Intent intent;
        // Items not matched here go to the superclass, and its result becomes the return value.
        switch (item.getItemId()) {
            case R.id.miAbout: {
                intent = new Intent(this, AboutActivity.class);
                startActivity(intent);
                handled = true;
                break;
            }
            case R.id.miPhoneConfg: {
                // Opens the system RadioInfo screen by explicit component in a new task. If that
                // component is absent or its launch is refused, the exception is caught and a
                // short toast is shown instead; the item counts as handled in both cases.
                try {
                    Intent radioInfoIntent = new Intent("android.intent.action.MAIN");
                    int flags = Intent.FLAG_ACTIVITY_NEW_TASK;
                    radioInfoIntent.setFlags(flags);
                    String settingsPackage = "com.android.settings";
                    String radioInfoClass = "com.android.settings.RadioInfo";
                    radioInfoIntent.setClassName(settingsPackage, radioInfoClass);
                    this.startActivity(radioInfoIntent);
                } catch (Exception e) {
                    Toast toast = Toast.makeText(this, R.string.error_no_supported, Toast.LENGTH_SHORT);
                    toast.show();
                }

                handled = true;
                break;
            }
            case R.id.miSettings: {
                intent = new Intent(this, SettingsActivity.class);
                this.startActivity(intent);
                handled = true;
                break;
            }
            default: {
                handled = super.onOptionsItemSelected(item);
            }
        }
        return handled;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adsEnabled) {
            getBinding().adView.pause();
        }
        // Save edited credentials back to the selected profile unless its login is locked
        ProfileSsh profile = (ProfileSsh) getViewModel().selectedProfile.getValue();
        // The selected profile must be a ProfileSsh or null, because the cast throws
        // ClassCastException for any other profile type. With no selection nothing is saved, and a
        // missing configProtect counts as unlocked.
        if (profile != null) {
            ConfigProtect protect = profile.configProtect;
            boolean isLocked = protect != null && protect.blockAuthEdition;
            if (!isLocked) {
                // update records whether either field changed, so the view model is written at
                // most once. For example, an unchanged user bob and a password edited from a to b
                // set only sshPasswd and make a single updateProfile call.
                boolean update = false;
                CharSequence newUsername = getBinding().inputUserEdit.getEditableText();
                String usernameStr = newUsername.toString();
                CharSequence newPasswd = getBinding().inputPasswdEdit.getEditableText();
                String passwdStr = newPasswd.toString();
                // Values are compared by string content, and the field's text replaces the stored
                // value only when the two differ.
                if (!Intrinsics.areEqual(profile.sshUser, usernameStr)) {
                    Intrinsics.checkNotNullParameter(usernameStr, "<set-?>");
                    profile.sshUser = usernameStr;
                    update = true;
                }

                if (!Intrinsics.areEqual(profile.sshPasswd, passwdStr)) {
                    Intrinsics.checkNotNullParameter(passwdStr, "<set-?>");
                    profile.sshPasswd = passwdStr;
                    update = true;
                }

                if (update) {
                    getViewModel().updateProfile(profile);
                }
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner is resumed only when onCreate loaded it, so its pause and resume calls stay
        // paired through the same flag.
        if (adsEnabled) {
            getBinding().adView.resume();
        }
    }
}
