/*
 * Handles a confirmed delete from ProfileDeleteDialogFragment without deleting anything itself. It
 * returns an OK result to ProfileSettingsActivity's caller, carrying the ProfileSsh and a delete
 * action, and then finishes the activity. The SQLException branch only shows the exception message
 * as a toast.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import app.settings.ProfileDeleteDialogFragment;

import com.evnetec.sksplus.activity.ProfileSettingsActivity;
import com.evnetec.sksplus.domain.model.profile.ProfileSsh;

import java.sql.SQLException;

public final class DeleteProfileListener implements ProfileDeleteDialogFragment.OnDeleteConfirmedListener {

    public final ProfileSsh profile;

    public final ProfileSettingsActivity activity;

    public DeleteProfileListener(ProfileSsh profileSsh, 
    ProfileSettingsActivity settingsActivity) {
        profile = profileSsh;
        activity = settingsActivity;
    }

    @Override
    public void onConfirm() {
        try {
            // Never taken; keeps the SQLException handler below legal
            if (false) {
                throw (SQLException) null;
            }
            Intent intent = new Intent();
            // The key and the action string are the only data in the result, so the receiving side
            // has to use the same strings.
            intent.putExtra("devilVpn::profileSerialized", profile);
            intent.setAction("sksplus::actionDeleteProfile");
            // The caller treats the extras as a confirmed delete.
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } catch (SQLException e) {
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
    }
}
