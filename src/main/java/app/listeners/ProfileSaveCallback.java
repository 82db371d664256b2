/*
 * Reports a profile save with a long toast: the error message on failure, or the file-saved string
 * on success.
 */
package app.listeners;

import android.content.Context;
import android.widget.Toast;

import app.profile.task.ProfileSaveListener;
import checks.NullChecks;
import com.evnetec.sksplus.R;
import com.evnetec.sksplus.activity.ProfileListActivity;
import app.profile.Profile2;

public final class ProfileSaveCallback implements ProfileSaveListener {
	/**
	 * Used only to look up the success message.
	 */
	public final ProfileListActivity activity;

	public ProfileSaveCallback(ProfileListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Context context, Throwable th) {
		NullChecks.checkNotNullParameter(context, "context");
		NullChecks.checkNotNullParameter(th, "th");
		// A null message becomes part of the text instead of throwing.
		Toast.makeText(context, NullChecks.stringPlus("Error: ", th.getMessage()), Toast.LENGTH_LONG).show();
	}

	@Override
	public void onSuccess(Context context, Profile2 profile) {
		NullChecks.checkNotNullParameter(context, "context");
		NullChecks.checkNotNullParameter(profile, "profile");
		// The text comes from the activity's resources, while the toast uses the context passed
		// in.
		Toast.makeText(context, activity.getString(R.string.file_saved), Toast.LENGTH_LONG).show();
	}
}
