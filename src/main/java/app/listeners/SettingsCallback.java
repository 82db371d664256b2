/*
 * Declares the single method through which a SettingsActivity is handed over for injection.
 */
package app.listeners;

import com.evnetec.sksplus.activity.SettingsActivity;

public interface SettingsCallback {
    void injectSettingsActivity(SettingsActivity settingsActivity);
}
