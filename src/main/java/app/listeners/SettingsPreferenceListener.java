/*
 * Serves as LiveData observer, preference-change listener and preference-click listener for the
 * SettingsPreference fragment, with kind selecting the behaviour where there is a choice. As a
 * change listener, kind 3 updates a list preference's summary and schedules the activity to
 * recreate. Other kinds accept only integer values and show them, or the disabled text, as the
 * summary. As an observer, kind 0 enables or disables the general settings category from a
 * Boolean, and other kinds show a chosen directory Uri. A click always opens ShareHelper's
 * directory dialog.
 */
package app.listeners;

import android.net.Uri;

import androidx.lifecycle.Observer;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import kotlin.collections.ArraysKt;

import com.evnetec.sksplus.R;
import com.evnetec.sksplus.activity.SettingsActivity;

import checks.NullChecks;

public final class SettingsPreferenceListener implements Observer, Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

    public final int kind;

    public final SettingsActivity.SettingsPreference settings;

    public SettingsPreferenceListener(SettingsActivity.SettingsPreference settingsPreference, int i) {
        this.kind = i;
        this.settings = settingsPreference;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object obj) {
        Integer number;
        switch (this.kind) {
            case 3:
                NullChecks.checkParameterNotNull(this.settings, "this$0");
                String value = (String) obj;
                // A null value falls back to the "system" entry before the lookup.
                if (value == null) {
                    value = "system";
                }
                ListPreference listPreference = (ListPreference) preference;
                CharSequence[] entries = listPreference.getEntries();
                CharSequence[] entryValues = listPreference.getEntryValues();
                NullChecks.checkExpressionNotNull(entryValues, "preference.entryValues");
                // entries and entryValues are parallel arrays, so the summary is the label at the
                // new value's position. For example, a value at index 2 shows entries[2].
                listPreference.setSummary(entries[ArraysKt.indexOf(entryValues, value)]);
                // The recreate is posted 500 ms later on the main handler, so it runs after this
                // method returns true and the new value has been stored.
                this.settings.mainHandler.postDelayed(new app.settings.RecreateActivityRunnable(this.settings), 500L);
                return true;
            default:
                NullChecks.checkParameterNotNull(this.settings, "this$0");
                try {
                    String text = (String) obj;
                    // Non-numeric text gives null through the catch. Null then rejects the change
                    // by returning false, so the stored value stays as it was.
                    number = text == null ? null : Integer.valueOf(Integer.parseInt(text));
                } catch (NumberFormatException unused) {
                    number = null;
                }
                if (number == null) {
                    return false;
                }
                // Values below 1 show the disabled string: "0" or "-5" show disabled, while "30"
                // shows 30.
                preference.setSummary(number.intValue() < 1 ? this.settings.getString(R.string.disabled) : String.valueOf(number.intValue()));
                return true;
        }
    }

    @Override
    public void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                androidx.preference.PreferenceFragmentCompat fragment = this.settings;
                Boolean value = (Boolean) obj;
                NullChecks.checkParameterNotNull(fragment, "this$0");
                PreferenceCategory preferenceCategory = fragment.findPreference("settingsGeralKey");
                if (preferenceCategory == null) {
                    return;
                }
                // Only Boolean.TRUE disables the category; false and null both leave it enabled.
                preferenceCategory.setEnabled(!NullChecks.areEqual(value, Boolean.TRUE));
                return;
            default:
                SettingsActivity.SettingsPreference settingsPreference = this.settings;
                Uri uri = (Uri) obj;
                NullChecks.checkParameterNotNull(settingsPreference, "this$0");
                Preference dirPreference = settingsPreference.findPreference("dirToSaveFilesKey");
                if (dirPreference == null) {
                    return;
                }
                String summary = uri == null ? null : uri.toString();
                // A null Uri shows the no_value text instead.
                if (summary == null) {
                    summary = settingsPreference.getString(R.string.no_value);
                }
                dirPreference.setSummary(summary);
                return;
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        androidx.fragment.app.Fragment fragment = this.settings;
        NullChecks.checkParameterNotNull(fragment, "this$0");
        ((SettingsActivity) fragment.requireActivity()).shareHelper.showDirectoryDialog(fragment.requireContext());
        return true;
    }
}
