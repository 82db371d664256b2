/*
 * One listener serves two roles for the privacy preferences fragment. A preference change
 * schedules recreation of the activity half a second later. An observed Boolean enables or
 * disables the disableAdsKey switch.
 */
package app.settings;

import static checks.NullChecks.checkNotNullParameter;

import androidx.lifecycle.Observer;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import com.evnetec.sksplus.fragment.PrivacyPreferenceFragment;

import checks.NullChecks;

public final class PrivacyPreferenceListener implements Preference.OnPreferenceChangeListener, Observer {

    public final PrivacyPreferenceFragment fragment;

    /**
     * kind is not stored; both callbacks act only on the given fragment.
     */
    public PrivacyPreferenceListener(PrivacyPreferenceFragment fragment, int kind) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        var f = fragment;
        checkNotNullParameter(f, "this$0");
        // Returning true lets the preference accept the new value; the recreate is posted to the
        // main handler with a 500 ms delay instead of running inside this callback.
        f.mainHandler.postDelayed(new RecreateActivityRunnable(f), 500L);
        return true;
    }

    @Override
    public void onChanged(Object value) {
        var f = fragment;
        Boolean isShowAdsInfo = (Boolean) value;
        checkNotNullParameter(f, "this$0");
        // findPreference returns null when the key is absent, hence the guard below.
        var pref = f.findPreference("disableAdsKey");
        SwitchPreferenceCompat pref2 = (SwitchPreferenceCompat) pref;
        // The switch is enabled only when the observed value is exactly FALSE; null leaves it
        // disabled.
        if (pref2 != null) {
            pref2.setEnabled(NullChecks.areEqual(isShowAdsInfo, Boolean.FALSE));
        }
    }
}
