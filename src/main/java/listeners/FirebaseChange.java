package listeners;

import androidx.preference.Preference;

import com.evnetec.sksplus.activity.SettingsActivity;

/**
 * Crash report and analytics switch: turns collection on or off as the switch changes.
 */
public final class FirebaseChange implements Preference.OnPreferenceChangeListener {
    /**
     * Stateless, so one shared instance serves every use.
     */
    public static final FirebaseChange INSTANCE = new FirebaseChange();

    private FirebaseChange() {
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // A null or non-boolean value turns collection off.
        SettingsActivity.setCrashlyticsCollectionEnabled(Boolean.TRUE.equals(newValue));
        return true;
    }
}
