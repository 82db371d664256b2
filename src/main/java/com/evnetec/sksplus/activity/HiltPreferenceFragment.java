/*
 * Connects a preference fragment to Hilt's per-fragment component. On attach it wraps the host
 * context once, checks that the fragment is not re-attached to a different activity, and injects
 * dependencies once. generatedComponent builds the component manager lazily. inject casts that
 * component to PreferenceFragmentInjector and casts the fragment to
 * SettingsActivity.SettingsPreference, so any other subclass fails with ClassCastException at
 * attach time.
 */
package com.evnetec.sksplus.activity;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceFragmentCompat;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class HiltPreferenceFragment extends PreferenceFragmentCompat implements GeneratedComponentManager<Object> {

    public ContextWrapper componentContext;
    public boolean disableGetContext;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Context baseContext = componentContext;
        boolean sameContext = true;
        if (baseContext != null) {
            // Peels off wrapper layers until it reaches an Activity or a context that is not a
            // wrapper. The wrapper stored on the first attach can then be compared with the newly
            // attached activity.
            while ((baseContext instanceof ContextWrapper) && !(baseContext instanceof Activity)) {
                baseContext = ((ContextWrapper) baseContext).getBaseContext();
            }
            sameContext = baseContext == activity;
        }
        Preconditions.checkState(
                sameContext,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        // Runs after the check because the wrapper from the first attach is reused: a second
        // attach to another activity would otherwise keep serving the old context.
        ensureComponentContext();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater superLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated by this fragment get an inflater built on the Hilt context wrapper rather
        // than the plain host context.
        return LayoutInflater.from(
                FragmentComponentManager.createContextWrapper(
                        superLayoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets the unlocked read see a fully built
        // manager, and the lock stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public Context getContext() {
        // While detached the platform context is null, and null is returned unless the Hilt fix
        // flag is off; in that case the wrapper kept from the earlier attach is returned.
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    public final void ensureComponentContext() {
        // The wrapper and the flag are set only on the first call; later attaches keep both.
        if (componentContext == null) {
            Context superContext = super.getContext();
            componentContext = FragmentComponentManager.createContextWrapper(superContext, this);
            disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public void inject() {
        // Both onAttach overloads call this, so the flag keeps members from being injected twice.
        if (!injected) {
            injected = true;
            PreferenceFragmentInjector injector = (PreferenceFragmentInjector) this.generatedComponent();
            injector.injectSettingsPreference((SettingsActivity.SettingsPreference) this);
        }
    }
}
