/*
 * Hilt base for a preference fragment: attaching wraps the fragment's context in one that carries
 * the fragment's component, and then injects the fragment once through that component.
 * generatedComponent builds a FragmentComponentManager lazily, using double-checked locking on
 * componentLock. getContext and the layout inflater hand out the wrapped context, so views and
 * lookups reach the component. inject casts the component to PrivacyFragmentInjector and this
 * object to PrivacyPreferenceFragment.
 */
package app.settings;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceFragmentCompat;

import com.evnetec.sksplus.fragment.PrivacyPreferenceFragment;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.Preconditions;

/**
 * Hilt base of {@link PrivacyPreferenceFragment}: creates the fragment's component on demand
 * and injects the fragment when it is attached.
 */
abstract public class HiltPreferenceFragmentBase extends PreferenceFragmentCompat implements GeneratedComponentManager {


  // Wraps the fragment's base context so that it carries the fragment's component.
  public ContextWrapper componentContext;
  /**
   * Set from FragmentGetContextFix when the wrapper is built; when true, getContext still returns
   * the wrapper after the fragment's own context has gone null.
   */
  public boolean disableGetContext;

  /**
   * Tracks whether the fragment has already been injected.
   */
  public boolean injected = false;

  /**
   * volatile so that the unlocked first null check in generatedComponent sees a fully constructed
   * manager.
   */
  public volatile FragmentComponentManager componentManager;
  public final Object componentLock = new Object();

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Unwraps an earlier wrapper down to its Activity; if a reattach arrives with a different
    // Activity, the old wrapper no longer matches and checkState throws.
    boolean sameContext = true;
    Context context = componentContext;
    if (context != null) {
      // Unwrap the context until the Activity beneath it is reached
      while (context instanceof ContextWrapper && !(context instanceof Activity)) {
        context = ((ContextWrapper) context).getBaseContext();
      }
      if (context != activity) {
        sameContext = false;
      }
    }
    Preconditions.checkState(sameContext,
            "onAttach called multiple times with different Context! Hilt Fragments"
                    + " should not be retained.");
    // The context must be wrapped before injection; the injected flag makes a repeat call from the
    // other onAttach overload do nothing.
    initializeComponentContext();
    this.inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    this.inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Every inflated view gets the component-carrying wrapper as its context.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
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
    // Returns null only while the fragment has no context and the fix flag is off; otherwise the
    // wrapper is built if needed and returned.
    if (super.getContext() == null && !disableGetContext) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Builds the wrapper only on the first call; later calls keep it, and onAttach(Activity)
   * compares against that first wrapper.
   */
  public final void initializeComponentContext() {
    if (componentContext == null) {
      Context baseContext = super.getContext();
      componentContext = FragmentComponentManager.createContextWrapper(baseContext, this);
      disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Injects the fragment through the generated component, once.
   */
  public void inject() {
    if (!injected) {
      // Set before the injection call, so any later attach skips injecting again.
      injected = true;
      ((PrivacyFragmentInjector) this.generatedComponent()).injectFragment((PrivacyPreferenceFragment) this);
    }
  }
}
