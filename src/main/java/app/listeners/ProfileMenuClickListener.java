package app.listeners;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.lifecycle.ViewModelKt;
import app.profile.task.CopyAndAddNewProfileContinuation;
import checks.NullChecks;
import com.evnetec.sksplus.R;
import com.evnetec.sksplus.activity.BlockConfigActivity;
import com.evnetec.sksplus.activity.ProfileListActivity;
import com.evnetec.sksplus.activity.ProfileSettingsActivity;
import com.evnetec.sksplus.viewmodel.ProfilesViewModel;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import app.profile.Profile2;

import java.util.Objects;

/**
 * activity is used for intents and toasts, and owner is used for launching and for the view model.
 * The constructor argument order matters here.
 */
public final class ProfileMenuClickListener implements PopupMenu.OnMenuItemClickListener {
	public final ProfileListActivity activity;
	public final ProfileListActivity owner;
	public final Profile2 profile;
	public final boolean blocked;

	@Override
	public final boolean onMenuItemClick(MenuItem menuItem) {
		ProfileListActivity activity = this.activity;
		ProfileListActivity owner = this.owner;
		Profile2 profile = this.profile;
		boolean blocked = this.blocked;
		NullChecks.checkNotNullParameter(activity, "$activity");
		NullChecks.checkNotNullParameter(owner, "this$0");
		NullChecks.checkNotNullParameter(profile, "$profile");
		NullChecks.checkNotNullParameter(menuItem, "menuItem");
		try {
			switch (menuItem.getItemId()) {
				case R.id.miBlockProfile:
					// Blocked profiles normally have this item removed from the menu beforehand,
					// so the toast branch is only a fallback.
					if (!blocked) {
						Intent intent = new Intent(activity, BlockConfigActivity.class);
						intent.putExtra("devilVpn::profileSerialized", profile);
						owner.startActivity(intent);
					} else {
						Toast.makeText(activity, "Not Implemented", Toast.LENGTH_SHORT).show();
					}
					break;
				case R.id.miDuplicatProfile: {
					int i = ProfileListActivity.REQUEST_NONE;
					ProfilesViewModel viewModel = owner.getViewModel();
					Objects.requireNonNull(viewModel);
					// The duplicate is created asynchronously in the view model scope. No result
					// is reported here.
					BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CopyAndAddNewProfileContinuation(viewModel, profile, null));
					break;
				}
				case R.id.miEditProfile:
					Intent intent = new Intent(activity, ProfileSettingsActivity.class);
					intent.setAction("sksplus::actionEditProfile");
					intent.putExtra("devilVpn::profileSerialized", profile);
					// The edit result comes back through the launcher's callback, which handles
					// sksplus::actionEditProfile.
					owner.openFileLauncher.launch(intent, null);
					break;
				case R.id.miSaveProfileAsFile:
					ProfileListActivity.importProfile(owner, profile);
					break;
				case R.id.miShareProfile: {
					int i = ProfileListActivity.REQUEST_NONE;
					owner.getViewModel().saveProfileToCache(new Profile2[] {profile}, new FileImportCallback());
					break;
				}
				default:
					return false;
			}
			return true;
		} catch (Exception e10) {
			Toast.makeText(activity, e10.getMessage(), Toast.LENGTH_SHORT).show();
			return false;
		}
	}

	public ProfileMenuClickListener(ProfileListActivity activity, ProfileListActivity owner, Profile2 profile, boolean blocked) {
		this.activity = activity;
		this.owner = owner;
		this.profile = profile;
		this.blocked = blocked;
	}
}
