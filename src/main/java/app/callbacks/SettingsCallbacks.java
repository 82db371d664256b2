/*
 * Provides three shared stateless callbacks. One updates night mode and the list summary when the
 * preference changes. One reads a single id from a cursor. One forwards JSON reading to
 * JsonSupport.
 */
package app.callbacks;

import android.database.Cursor;
import android.util.JsonReader;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import kotlin.collections.ArraysKt;

import com.evnetec.sksplus.activity.SettingsActivity;

import java.io.IOException;

import json.JsonSupport;

import persistence.TaskSchema;

public final class SettingsCallbacks implements TaskSchema.RowMapper, JsonSupport.JsonReaderHook, Preference.OnPreferenceChangeListener {

	public static final SettingsCallbacks PREFERENCE_LISTENER = new SettingsCallbacks(1);

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		var listPreference = (ListPreference) preference;

		var value = (String) newValue;
		// Applies the chosen mode first, then shows the entry label at the same index as the
		// chosen value. Returning true lets the preference store the new value.
		SettingsActivity.setNightMode(value);
		var entries = listPreference.getEntries();
		var entryValues = listPreference.getEntryValues();
		listPreference.setSummary(entries[ArraysKt.indexOf(entryValues, value)]);
		return true;
	}

	public static final SettingsCallbacks CURSOR_ID_MAPPER = new SettingsCallbacks(2);

	@Override
	public Object apply(Object value) {
		var c = (Cursor) value;
		// Returns column 0 of the first row as a Long, or null when the cursor has no rows.
		return !c.moveToNext() ? null : Long.valueOf(c.getLong(0));
	}

	// The argument only tells the shared instances apart; every instance behaves the same.
	public SettingsCallbacks(int kind) {}

	public static final SettingsCallbacks JSON_READER = new SettingsCallbacks(3);

	@Override
	public Object readJson(JsonReader reader) throws IOException {
		return JsonSupport.read(reader);
	}
}
