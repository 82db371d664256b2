/*
 * Settings screen: the activity hosts a preference fragment, and both use one activity-scoped
 * ProfilesViewModel. onCreate passes the injected PrefsStore to ShareHelper. The fragment attaches
 * listeners to the preferences in onCreatePreferences, then watches VPN state and the
 * saved-directory URI in onViewCreated. Static helpers switch crash and analytics collection, and
 * night mode, for the whole process.
 */
package com.evnetec.sksplus.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import bindings.TextBindings;

import clicks.BatteryClickListener;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.analytics.ktx.AnalyticsKt;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.ktx.Firebase;
import com.evnetec.sksplus.R;
import com.evnetec.sksplus.viewmodel.ProfilesViewModel;

import app.storage.ShareHelper;

import javax.inject.Inject;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import listeners.FirebaseChange;
import listeners.ReconnectTryBinder;
import listeners.ReconnectTryChange;

import dao.PrefsStore;

import app.callbacks.SettingsCallbacks;

import ui.AdaptiveActivity;
import app.listeners.SettingsPreferenceListener;

public final class SettingsActivity extends AdaptiveActivity {

    /**
     * The ViewModel is created on the first getValue from this activity's store and default
     * factory. The fragment's providers use the same activity, so both get one instance.
     */
    public final Lazy profilesViewModel = new ViewModelLazy(
            Reflection.getOrCreateKotlinClass(ProfilesViewModel.class),
            new ActivityViewModelStoreProvider(this),
            new ActivityViewModelFactoryProvider(this)
    );

    /**
     * Built when the fields are initialised, before Hilt injects, so its prefsStore stays unset
     * until onCreate assigns it.
     */
    public final ShareHelper shareHelper = new ShareHelper(this);

    @Inject
    public PrefsStore prefsStore;

    @Override
    public boolean onSupportNavigateUp() {
        // The Up arrow acts as Back; returning true reports the navigation as handled.
        onBackPressed();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.settings_activity);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The first getValue here creates the ViewModel, which then receives this activity's
        // lifecycle events as an observer.
        getLifecycle().addObserver((ProfilesViewModel) profilesViewModel.getValue());
        // The helper is built before injection, so the store is handed over here; reading it
        // earlier sees null.
        shareHelper.prefsStore = prefsStore;
    }

    public static final class SettingsPreference extends HiltPreferenceFragment {

        /**
         * Fallback keep-alive used when the stored text does not parse; because it is below 1, the
         * summary then shows the disabled string.
         */
        public static final int DEFAULT_VALUE = 0;
        public final Lazy profilesViewModel;
        public final Handler mainHandler;

        public SettingsPreference() {
            // The ViewModel store, creation extras and factory all come from the host activity, so
            // this resolves to the activity's ProfilesViewModel. Creation waits until the first
            // getValue, after attach, because requireActivity throws before then.
            profilesViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ProfilesViewModel.class), new FragmentViewModelStoreProvider(this), () -> requireActivity().getDefaultViewModelCreationExtras(), new FragmentViewModelFactoryProvider(this));
            mainHandler = new Handler(Looper.getMainLooper());
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            Intrinsics.checkNotNullParameter(view, "view");
            // Both observers are bound to the view lifecycle, so they are removed when the view is
            // destroyed even if the fragment instance survives.
            super.onViewCreated(view, savedInstanceState);

            ((ProfilesViewModel) profilesViewModel.getValue()).vpnRunning.observe(getViewLifecycleOwner(), new SettingsPreferenceListener(this, 0));
            ((SettingsActivity) requireActivity()).shareHelper.observeSavedDirectoryUri().observe(getViewLifecycleOwner(), new SettingsPreferenceListener(this, 1));
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // Inflates the preference tree; findPreference returns null for a key the XML lacks,
            // which is why each lookup below is checked.
            setPreferencesFromResource(R.xml.geral_preferences, rootKey);

            // Try reconnect
            EditTextPreference ssh = findPreference("sshReconnectTry");

            if (ssh != null) {
                // The summary starts as the stored text, for example "3", and is kept current by
                // the change listener.
                ssh.setSummary(ssh.getText());
                ssh.setOnBindEditTextListener(ReconnectTryBinder.INSTANCE);
                ssh.setOnPreferenceChangeListener(ReconnectTryChange.INSTANCE);
            }

            // The reconnect-time field reuses the same variable and gets the same binder and
            // change listener as the reconnect-try field.
            ssh = findPreference("sshReconnectTime");

            if (ssh != null) {
                ssh.setSummary(ssh.getText());
                ssh.setOnBindEditTextListener(ReconnectTryBinder.INSTANCE);
                ssh.setOnPreferenceChangeListener(ReconnectTryChange.INSTANCE);
            }

            // Firebase
            SwitchPreferenceCompat switchPreferenceCompat = findPreference("enableFirebaseKey");

            if (switchPreferenceCompat != null) {
                switchPreferenceCompat.setOnPreferenceChangeListener(FirebaseChange.INSTANCE);
            }

            // Night Mode
            ListPreference listPreference = findPreference("nightModeKey");

            if (listPreference != null) {
                // The summary shows the human-readable entry label, not the stored value.
                listPreference.setSummary(listPreference.getEntry());
                listPreference.setOnPreferenceChangeListener(SettingsCallbacks.PREFERENCE_LISTENER);
            }

            // Language mode
            listPreference = findPreference("languageDefaultKey");

            if (listPreference != null) {
                listPreference.setSummary(listPreference.getEntry());
                listPreference.setOnPreferenceChangeListener(new SettingsPreferenceListener(this, 3));
            }

            // Battery optimization
            Preference preference = findPreference("batteryOptimizationKey");

            if (preference != null) {
                // Hidden before Android M; the click listener is still attached, but a hidden
                // preference cannot be clicked.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    preference.setVisible(false);
                }
                preference.setOnPreferenceClickListener(new BatteryClickListener(preference, this));
            }

            // Keep Alive Changes
            EditTextPreference editTextPreference = findPreference("keepAliveTime");

            if (editTextPreference != null) {
                int keepAlive = DEFAULT_VALUE;

                // For example, text "30" gives a summary of "30", while "0", "-5", "" or "abc"
                // give the disabled string. A null text fails the null check, and that failure is
                // not caught here.
                try {
                    String text = editTextPreference.getText();
                    Intrinsics.checkNotNullExpressionValue(text, "text");
                    keepAlive = Integer.parseInt(text);
                } catch (NumberFormatException ignored) {
                }

                editTextPreference.setSummary(keepAlive < 1 ? getString(R.string.disabled) : editTextPreference.getText());
                editTextPreference.setOnBindEditTextListener(TextBindings.numberOnly);
                editTextPreference.setOnPreferenceChangeListener(new SettingsPreferenceListener(this, 4));
            }

            // Files implicit path information
            preference = findPreference("dirToSaveFilesKey");

            if (preference != null) {
                preference.setOnPreferenceClickListener(new SettingsPreferenceListener(this, 2));
            }
        }
    }

    /**
     * Crashlytics and Analytics collection are switched together, so the two cannot be set to
     * different states through this helper.
     */
    public static final void setCrashlyticsCollectionEnabled(boolean enabled) {
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(enabled);

        FirebaseAnalytics firebaseAnalytics = AnalyticsKt.getAnalytics(Firebase.INSTANCE);
        firebaseAnalytics.setAnalyticsCollectionEnabled(enabled);
    }

    /**
     * Maps "enabled" to forced night mode and "disabled" to forced day mode; any other value,
     * including null, makes the app follow the system setting.
     */
    public static final void setNightMode(String language) {
        AppCompatDelegate.setDefaultNightMode(Intrinsics.areEqual(language, "enabled") ? AppCompatDelegate.MODE_NIGHT_YES : (Intrinsics.areEqual(language, "disabled") ? AppCompatDelegate.MODE_NIGHT_NO : AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM));
    }
}
