package listeners;

import androidx.preference.Preference;

/**
 * Reconnect time: refuses text that is not a whole number,
 * otherwise shows the new value as the summary.
 */
public final class ReconnectTimeChange implements Preference.OnPreferenceChangeListener {
    public static final ReconnectTimeChange INSTANCE = new ReconnectTimeChange();

    private ReconnectTimeChange() {
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        int value;
        try {
            value = Integer.parseInt((String) newValue);
        } catch (NumberFormatException e) {
            return false;
        }
        preference.setSummary(String.valueOf(value));
        return true;
    }
}
