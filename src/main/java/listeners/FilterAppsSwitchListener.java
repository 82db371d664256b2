package listeners;

import androidx.preference.CheckBoxPreference;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

/**
 * Filter-apps switch: the bypass box and the app list are enabled only while the switch is on.
 */
public final class FilterAppsSwitchListener implements Preference.OnPreferenceChangeListener {
    public final CheckBoxPreference bypassMode;
    public final EditTextPreference appsList;

    public FilterAppsSwitchListener(CheckBoxPreference bypassMode, EditTextPreference appsList) {
        this.bypassMode = bypassMode;
        this.appsList = appsList;
    }

    @Override
    public boolean onPreferenceChange(Preference changed, Object newValue) {
        // Anything but Boolean.TRUE, null included, disables both dependents.
        boolean enabled = Boolean.TRUE.equals(newValue);
        // Either dependent may be missing from the XML.
        if (bypassMode != null) {
            bypassMode.setEnabled(enabled);
        }
        if (appsList != null) {
            appsList.setEnabled(enabled);
        }
        // Always accepts, so the switch itself is stored.
        return true;
    }
}
