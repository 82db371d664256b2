/*
 * Component contract that injects dependencies into the privacy preference fragment.
 */
package app.settings;

import com.evnetec.sksplus.fragment.PrivacyPreferenceFragment;

public interface PrivacyFragmentInjector {
    void injectFragment(PrivacyPreferenceFragment fragment);
}
