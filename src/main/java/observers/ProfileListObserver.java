package observers;

import android.view.View;

import androidx.lifecycle.Observer;

import app.profile.Profile2;
import app.profile.adapter.ProfileAdapter;

import com.evnetec.sksplus.activity.FileSelectActivity;

import java.util.List;

/**
 * Profile list of the file picker: hands the profiles to the adapter, then shows the list in place
 * of the loading bar.
 */
public final class ProfileListObserver implements Observer<List<Profile2>> {
    public final ProfileAdapter adapter;
    public final FileSelectActivity activity;

    public ProfileListObserver(ProfileAdapter adapter, FileSelectActivity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public void onChanged(List<Profile2> profiles) {
        adapter.submitList(profiles);
        // The list is shown on every update, empty ones included. This observer never shows the
        // loading bar again.
        activity.getBinding().profileListProfilesRecycler.setVisibility(View.VISIBLE);
        activity.getBinding().pbListLoading.setVisibility(View.GONE);
    }
}
