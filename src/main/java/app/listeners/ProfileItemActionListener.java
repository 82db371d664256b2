package app.listeners;

import android.view.View;
import android.widget.PopupMenu;

import androidx.lifecycle.ViewModelKt;
import app.profile.adapter.ProfileAdapter;
import app.profile.task.SetSelectedProfileContinuation;
import com.evnetec.sksplus.R;
import com.evnetec.sksplus.activity.ProfileListActivity;
import com.evnetec.sksplus.viewmodel.ProfilesViewModel;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobSupport;
import app.profile.Profile2;
import kotlin.Unit;

import java.util.Objects;

public final class ProfileItemActionListener implements ProfileAdapter.ProfileActionListener {
	public final ProfileListActivity activity;
	public final ProfileListActivity hostActivity;

	public ProfileItemActionListener(ProfileListActivity activity, ProfileListActivity hostActivity) {
		this.activity = activity;
		this.hostActivity = hostActivity;
	}

	@Override
	public void onProfileClick(View view, Profile2 profile2) {
		ProfileListActivity activity = this.activity;
		int i = ProfileListActivity.REQUEST_NONE;
		ProfilesViewModel viewModel = activity.getViewModel();
		Objects.requireNonNull(viewModel);
		// The home screen opens only after the selection has been stored. A failed or cancelled
		// job yields a non-null throwable and does nothing.
		Job setSelectedProfile = BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SetSelectedProfileContinuation(viewModel, profile2, null));
		((JobSupport) setSelectedProfile).invokeOnCompletion(false, true, obj -> {
			Throwable th = (Throwable) obj;
			if (th == null) {
				boolean z10;
				// Set when another profile than the clicked one is the active one
				if (activity.hasPendingExport) {
					Long l10 = activity.profileId;
					long id = profile2.getId();
					// For example, active id 5 and clicked id 7 gives true, while active id 5 and
					// clicked id 5 gives false. A null active id also gives true.
					z10 = l10 == null || l10.longValue() != id;
				} else {
					z10 = false;
				}
				activity.finishWithResult(profile2, z10);
			}
			return Unit.INSTANCE;
		});
	}

	@Override
	public void onProfileMenuClick(View view, Profile2 profile2) {
		// A profile with config protection counts as blocked, so the block item is removed from
		// its menu.
		boolean blocked = profile2.getConfigProtect() != null;
		PopupMenu popupMenu = new PopupMenu(hostActivity, view);
		ProfileListActivity owner = hostActivity;
		ProfileListActivity activity = this.activity;
		int i = R.menu.profile_options_menu;
		popupMenu.inflate(i);
		if (blocked) {
			popupMenu.getMenu().removeItem(R.id.miBlockProfile);
		}
		popupMenu.setOnMenuItemClickListener(new ProfileMenuClickListener(owner, activity, profile2, blocked));
		popupMenu.show();
	}
}
