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

/**
 * Shared listener for several settings preferences; kind selects the behaviour in each callback.
 */
public final class SettingsPreferenceListener implements Observer, Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

    public final int kind;

    public final SettingsActivity.SettingsPreference settings;

    public SettingsPreferenceListener(SettingsActivity.SettingsPreference settingsPreference, int i) {
        this.kind = i;
        this.settings = settingsPreference;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object obj) {
        Integer i;
        // Kind 3 is the list preference with a delayed follow-up; every other kind is a numeric
        // preference.
        switch (this.kind) {
            case 3:
                int i2 = SettingsActivity.SettingsPreference.DEFAULT_VALUE;
                NullChecks.checkParameterNotNull(this.settings, "this$0");
                String str = (String) obj;
                // A null value falls back to "system" so a summary can still be found.
                if (str == null) {
                    str = "system";
                }
                ListPreference listPreference = (ListPreference) preference;
                CharSequence[] charSequenceArr = listPreference.getEntries();
                CharSequence[] charSequenceArr2 = listPreference.getEntryValues();
                NullChecks.checkExpressionNotNull(charSequenceArr2, "preference.entryValues");
                // The summary is the entry at the same index as the chosen value; a value missing
                // from entryValues gives an index that the array access will reject.
                listPreference.setSummary(charSequenceArr[ArraysKt.indexOf(charSequenceArr2, str)]);
                // The 500 ms delay lets the new value be stored before the posted task acts on it.
                this.settings.mainHandler.postDelayed(new app.settings.RecreateActivityRunnable(this.settings), 500L);
                return true;
            default:
                int i3 = SettingsActivity.SettingsPreference.DEFAULT_VALUE;
                NullChecks.checkParameterNotNull(this.settings, "this$0");
                try {
                    String str2 = (String) obj;
                    // Empty or non-numeric text becomes null and the change is refused.
                    i = str2 == null ? null : Integer.valueOf(Integer.parseInt(str2));
                } catch (NumberFormatException unused) {
                    i = null;
                }
                if (i == null) {
                    return false;
                }
                // Values below 1 show as "disabled"; 0 and negatives alike.
                preference.setSummary(i.intValue() < 1 ? this.settings.getString(R.string.disabled) : String.valueOf(i.intValue()));
                return true;
        }
    }

    @Override
    public void onChanged(Object obj) {
        // Kind 0 observes a Boolean, every other kind a Uri.
        switch (this.kind) {
            case 0:
                androidx.preference.PreferenceFragmentCompat fragment = this.settings;
                Boolean bool = (Boolean) obj;
                int i = SettingsActivity.SettingsPreference.DEFAULT_VALUE;
                NullChecks.checkParameterNotNull(fragment, "this$0");
                PreferenceCategory preferenceCategory = (PreferenceCategory) fragment.findPreference("settingsGeralKey");
                if (preferenceCategory == null) {
                    return;
                }
                // The category is enabled unless the value is exactly TRUE, so null also enables
                // it.
                preferenceCategory.setEnabled(!NullChecks.areEqual(bool, Boolean.TRUE));
                return;
            default:
                SettingsActivity.SettingsPreference settingsPreference = this.settings;
                Uri uri = (Uri) obj;
                int i2 = SettingsActivity.SettingsPreference.DEFAULT_VALUE;
                NullChecks.checkParameterNotNull(settingsPreference, "this$0");
                Preference b = settingsPreference.findPreference("dirToSaveFilesKey");
                if (b == null) {
                    return;
                }
                String uri2 = uri == null ? null : uri.toString();
                if (uri2 == null) {
                    // With no directory chosen the summary shows the "no value" text.
                    uri2 = settingsPreference.getString(R.string.no_value);
                }
                b.setSummary(uri2);
                return;
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        androidx.fragment.app.Fragment fragment = this.settings;
        int i = SettingsActivity.SettingsPreference.DEFAULT_VALUE;
        NullChecks.checkParameterNotNull(fragment, "this$0");
        ((SettingsActivity) fragment.requireActivity()).shareHelper.showDirectoryDialog(fragment.requireContext());
        return true;
    }
}
