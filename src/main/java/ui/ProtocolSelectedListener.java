package ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evnetec.sksplus.R;
import com.evnetec.sksplus.activity.ProfileSettingsActivity;
import com.evnetec.sksplus.domain.model.profile.ProfileSsh;

import app.settings.ProfileSshFragment;

/**
 * Protocol spinner of the profile editor: shows the fields of the chosen protocol in
 * protocolFragmentView, under the tag save() reads back. SSH (position 0) is the only protocol.
 */
public final class ProtocolSelectedListener implements AdapterView.OnItemSelectedListener {
    public final ProfileSettingsActivity activity;
    public final ProfileSsh profile;

    public ProtocolSelectedListener(ProfileSettingsActivity activity, ProfileSsh profile) {
        this.activity = activity;
        this.profile = profile;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // position and id are not read, because SSH is the only protocol.
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // The tag must match the one used below and in save().
        Fragment current = fragmentManager.findFragmentByTag("protocolFragment");
        // A fragment restored with the activity already holds the edited fields.
        if (current instanceof ProfileSshFragment) {
            // Keeps the restored fragment, so it is not replaced by one built from the stored
            // profile.
            return;
        }
        Bundle args = new Bundle();
        args.putParcelable("profileKey", profile);
        ProfileSshFragment fragment = new ProfileSshFragment();
        fragment.setArguments(args);
        // commitNow attaches the fragment at once, so save() finds it by tag.
        fragmentManager.beginTransaction()
                .replace(R.id.protocolFragmentView, fragment, "protocolFragment")
                .commitNow();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
