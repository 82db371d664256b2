/*
 * Builds the filter-apps settings screen from filter_apps_preferences. The stored app list is
 * shown as the list preference's summary. The bypass-mode checkbox and the list editor start
 * enabled only when the filter switch is checked. Change listeners go on the list and on the
 * switch, and the switch listener gets both dependent preferences, either of which may be null
 * when its key is absent.
 */
package com.evnetec.sksplus.fragment;

import android.os.Bundle;

import androidx.preference.CheckBoxPreference;
import androidx.preference.EditTextPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import dao.PrefsStore;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;

import listeners.AppsListChangeListener;
import listeners.FilterAppsSwitchListener;

public final class FilterAppsPreferenceFragment extends PreferenceFragmentCompat {

    @Override
    public final void onCreatePreferences(final Bundle bundle, final String rootKey) {
        this.setPreferencesFromResource(com.evnetec.sksplus.R.xml.filter_apps_preferences, rootKey);
        // Looked up first so it can be handed to the switch listener below; it stays null if the
        // key is not in the layout.
        final CheckBoxPreference bypassModePreference = this.findPreference("enableBypassModeFilterAppsKey");
        final EditTextPreference editTextPreference = this.findPreference("listOfAppsFilterAppsKey");
        EditTextPreference appsListPreference;
        if (editTextPreference != null) {
            final PrefsStore.ConfigLinesParser companion = PrefsStore.companion;
            final String text = editTextPreference.getText();
            // A null getText() makes this throw before any summary or listener is set.
            Intrinsics.checkNotNullExpressionValue(text, "text");
            final Collection apps = companion.splitLines(text);
            String summary;
            // An empty split result shows the no_value string; otherwise the summary is the
            // collection's toString().
            if (apps.isEmpty()) {
                summary = this.getString(com.evnetec.sksplus.R.string.no_value);
            }
            else {
                summary = apps.toString();
            }
            editTextPreference.setSummary(summary);
            editTextPreference.setOnPreferenceChangeListener(new AppsListChangeListener(editTextPreference, this));
            appsListPreference = editTextPreference;
        }
        else {
            // Without the list preference, both later uses see null and skip it.
            appsListPreference = null;
        }
        final SwitchPreferenceCompat switchPreferenceCompat = this.findPreference("enableFilterAppsKey");
        if (switchPreferenceCompat != null) {
            // The dependent preferences follow the state of the filter switch.
            final boolean filterEnabled = switchPreferenceCompat.isChecked();
            if (bypassModePreference != null) {
                bypassModePreference.setEnabled(filterEnabled);
            }
            if (appsListPreference != null) {
                appsListPreference.setEnabled(filterEnabled);
            }
            switchPreferenceCompat.setOnPreferenceChangeListener(new FilterAppsSwitchListener(bypassModePreference, appsListPreference));
        }
    }
}
