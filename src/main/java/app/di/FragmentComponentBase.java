/*
 * Joins the fragment injection interfaces with Hilt's fragment ViewModel-factory entry point;
 * FragmentComponentImpl implements them.
 */
package app.di;

import com.evnetec.sksplus.activity.PreferenceFragmentInjector;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import app.settings.PrivacyFragmentInjector;

public abstract class FragmentComponentBase implements
    PreferenceFragmentInjector,
    PrivacyFragmentInjector,
    DefaultViewModelFactories.FragmentEntryPoint,
    FragmentComponent,
    GeneratedComponent {
}
