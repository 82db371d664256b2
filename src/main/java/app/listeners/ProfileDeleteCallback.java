/*
 * Deletes the chosen profiles once the user confirms the dialog, then stops the VPN if one of them
 * is the activity's tracked profile. The flag and the id are read when the delete job completes,
 * not when the user confirms.
 */
package app.listeners;

import app.settings.ProfileDeleteDialogFragment;
import com.evnetec.sksplus.activity.ProfileListActivity;
import com.evnetec.sksplus.viewmodel.ProfilesViewModel;
import kotlinx.coroutines.Job;
import app.profile.Profile2;
import kotlin.Unit;

import java.util.Arrays;

public final class ProfileDeleteCallback implements ProfileDeleteDialogFragment.OnDeleteConfirmedListener {
	public final ProfileListActivity activity;
	public final Profile2[] profiles;

	public ProfileDeleteCallback(ProfileListActivity activity, Profile2[] profiles) {
		this.activity = activity;
		this.profiles = profiles;
	}

	@Override
	public void onConfirm() {
		ProfileListActivity activity = this.activity;
		ProfilesViewModel viewModel = activity.getViewModel();
		Profile2[] profiles = this.profiles;
		// The view model receives its own copy of the array.
		Job deleteProfile = viewModel.deleteProfile(Arrays.copyOf(profiles, profiles.length));
		// The handler runs on any completion, including failure or cancellation, since cause is
		// not checked. invokeImmediately is true, so an already finished job still calls it.
		// Example: deleted ids 3 and 7, tracked id 7 and the flag set, so stopVpn runs.
		deleteProfile.invokeOnCompletion(false, true, cause -> {
			// Look for a deleted profile that matches the activity's current profile id
			Profile2 matched = null;
			for (Profile2 profile : profiles) {
				if (activity.hasPendingExport) {
					Long activeId = activity.profileId;
					long id = profile.getId();
					if (activeId != null && activeId.longValue() == id) {
						matched = profile;
						break;
					}
				}
			}
			if (matched != null) {
				activity.getViewModel().stopVpn();
			}
			return Unit.INSTANCE;
		});
	}
}
