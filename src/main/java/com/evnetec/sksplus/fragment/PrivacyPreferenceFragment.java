/*
 * Builds the privacy settings screen from privacy_preferences and scopes a ProfilesViewModel to
 * this fragment's own ViewModelStore. ActivityOwnerProvider returns the fragment itself, and
 * ViewModelStoreProvider reads that owner's store. The view model is created lazily on the first
 * getValue(). onCreate then adds it as a lifecycle observer, and onCreatePreferences observes its
 * vpnRunning with the fragment as owner.
 */
package com.evnetec.sksplus.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.preference.Preference;

import app.settings.HiltPreferenceFragmentBase;
import app.settings.PrivacyPreferenceListener;

import com.evnetec.sksplus.viewmodel.ProfilesViewModel;

import kotlin.jvm.internal.Reflection;

import kotlin.Lazy;

/**
 * Privacy settings screen. It reacts both to its ads switch and to vpnRunning changes in
 * ProfilesViewModel.
 */
public final class PrivacyPreferenceFragment extends HiltPreferenceFragmentBase {

    public final Lazy viewModelDelegate;

    public final Handler mainHandler;

    public PrivacyPreferenceFragment() {
        final ActivityOwnerProvider activityOwnerProvider = new ActivityOwnerProvider(this);
        final ViewModelStoreProvider viewModelStoreProvider = new ViewModelStoreProvider(activityOwnerProvider);
        // The lazy creates ProfilesViewModel in the store returned by ViewModelStoreProvider,
        // using getDefaultViewModelCreationExtras() for its extras; nothing is created until
        // getValue() is first called.
        this.viewModelDelegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ProfilesViewModel.class), viewModelStoreProvider, () -> getDefaultViewModelCreationExtras(), null);
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Registering the view model lets it receive this fragment's lifecycle events.
        getLifecycle().addObserver((ProfilesViewModel) this.viewModelDelegate.getValue());
    }

    @Override
    public final void onCreatePreferences(final Bundle bundle, final String rootKey) {
        setPreferencesFromResource(com.evnetec.sksplus.R.xml.privacy_preferences, rootKey);
        final Preference disableAdsPreference = this.findPreference("disableAdsKey");
        if (disableAdsPreference != null) {
            // The same listener class serves twice and is told apart by its second argument: 0 for
            // the ads switch, 1 for vpnRunning updates.
            disableAdsPreference.setOnPreferenceChangeListener(new PrivacyPreferenceListener(this, 0));
        }
        ((ProfilesViewModel) this.viewModelDelegate.getValue()).vpnRunning.observe(this, new PrivacyPreferenceListener(this, 1));
    }
}
