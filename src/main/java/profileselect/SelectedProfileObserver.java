/*
 * Stores each emitted SSH profile on the profile adapter, then asks the adapter to rebind every
 * row.
 */
package profileselect;

import android.annotation.SuppressLint;

import androidx.lifecycle.Observer;

import com.evnetec.sksplus.activity.ProfileListActivity;
import com.evnetec.sksplus.domain.model.profile.ProfileSsh;

import app.profile.adapter.ProfileAdapter;

/** Marks the selected profile in the list and redraws the rows. */
public final class SelectedProfileObserver implements Observer<ProfileSsh> {
    public final ProfileAdapter adapter;
    public final ProfileListActivity activity;

    public SelectedProfileObserver(ProfileAdapter adapter, ProfileListActivity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    /**
     * A full refresh redraws both the previously selected row and the newly selected row without
     * looking up their positions.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onChanged(ProfileSsh profile) {
        // The selection is set before notifying, so the rebound rows read the new profile.
        adapter.selectedProfile = profile;
        adapter.notifyDataSetChanged();
    }
}
