package clicks;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.Settings;

import androidx.preference.Preference;

import com.evnetec.sksplus.activity.SettingsActivity;

/**
 * Battery optimization entry of the settings: opens the system list of battery optimization
 * exceptions, where the app can be excluded so the VPN keeps running in the background.
 */
public final class BatteryClickListener implements Preference.OnPreferenceClickListener {
    /**
     * The clicked argument of onPreferenceClick is ignored. This stored preference is the one that
     * gets disabled when the device has no such settings screen.
     */
    public final Preference preference;
    public final SettingsActivity.SettingsPreference fragment;

    public BatteryClickListener(Preference preference, SettingsActivity.SettingsPreference fragment) {
        this.preference = preference;
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference clicked) {
        // The intent names no package, so it opens the system-wide list of exemptions rather than
        // a prompt for this app alone.
        Intent intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
        try {
            fragment.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No such settings screen on this device: the entry does nothing.
            preference.setEnabled(false);
        }
        // The click counts as handled even when the screen could not be opened.
        return true;
    }
}
