package app.di;

import com.evnetec.sksplus.activity.PreferenceFragmentInjector;

import internal.GeneratedComponent;
import lifecycle.DefaultViewModelFactories;
import app.settings.PrivacyFragmentInjector;

/**
 * Fragment injectors plus the factory entry point.
 */
public abstract class FragmentComponentBase implements
    PreferenceFragmentInjector,
    PrivacyFragmentInjector,
    DefaultViewModelFactories.FragmentEntryPoint,
    GeneratedComponent {
}
