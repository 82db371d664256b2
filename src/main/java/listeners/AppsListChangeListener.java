package listeners;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.evnetec.sksplus.R;

import dao.PrefsStore;

import java.util.List;

/**
 * App list of the filter-apps settings: the summary shows the packages parsed from the new text, or
 * the no-value text when there are none.
 */
public final class AppsListChangeListener implements Preference.OnPreferenceChangeListener {
    public final EditTextPreference preference;
    public final PreferenceFragmentCompat fragment;

    public AppsListChangeListener(EditTextPreference preference, PreferenceFragmentCompat fragment) {
        this.preference = preference;
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference changed, Object newValue) {
        // A null value counts as empty text, so the summary falls back to the no-value string.
        String text = newValue == null ? "" : newValue.toString();
        List<String> apps = PrefsStore.companion.splitLines(text);
        // The summary uses List.toString, for example "[a, b]".
        preference.setSummary(apps.isEmpty() ? fragment.getString(R.string.no_value) : apps.toString());
        // Always accepts, so the text is stored even when no package was parsed from it.
        return true;
    }
}
