package listeners;

import androidx.preference.Preference;

/**
 * Reconnect attempts and reconnect time: refuses text that is not a whole number,
 * otherwise shows the new value as the summary.
 */
public final class ReconnectTryChange implements Preference.OnPreferenceChangeListener {
    public static final ReconnectTryChange INSTANCE = new ReconnectTryChange();

    private ReconnectTryChange() {
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        int value;
        try {
            value = Integer.parseInt((String) newValue);
        } catch (NumberFormatException e) {
            // Returning false keeps the stored value unchanged.
            return false;
        }
        // The summary shows the parsed number, so "007" appears as 7 while the stored text stays
        // as typed.
        preference.setSummary(String.valueOf(value));
        return true;
    }
}
