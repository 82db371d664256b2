package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.Observer;

import app.profile.task.AddNewProfileContinuation;
import androidx.lifecycle.ViewModelKt;
import checks.NullChecks;
import com.evnetec.sksplus.activity.MainActivity;
import com.evnetec.sksplus.activity.ProfileListActivity;
import com.evnetec.sksplus.domain.model.profile.ProfileSsh;
import com.evnetec.sksplus.viewmodel.ProfilesViewModel;
import com.evnetec.sksplus.vpnbase.LaunchVpn;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import app.profile.Profile2;

import java.util.Objects;

/**
 * One callback shared by several registrations; kind picks the branch. onActivityResult uses 3, 4
 * and a default for any other value, while onChanged uses 0, 1 and a default for any other value.
 */
public final class ProfileListCallback implements Observer, ActivityResultCallback {
	public final int kind;
	public final ProfileListActivity activity;

	@Override
	public void onActivityResult(Object obj) {
		switch (kind) {
			case 3: {
				ProfileListActivity activity = this.activity;
				ActivityResult result = (ActivityResult) obj;
				int i = ProfileListActivity.REQUEST_NONE;
				NullChecks.checkNotNullParameter(activity, "this$0");
				NullChecks.checkNotNullParameter(result, "result");
				// A result code of -1 is Activity.RESULT_OK. A cancelled pick does nothing, and no
				// toast is shown.
				if (result.getResultCode() == -1) {
					Intent data = result.getData();
					if (data != null) {
						// Hand the picked file over to MainActivity for import only
						Intent intent = new Intent(activity, MainActivity.class);
						intent.setAction("android.intent.action.VIEW");
						// The extra marks the intent as import only, so MainActivity gets the
						// picked URI together with any multi-select clip data.
						intent.putExtra("sksplus::extraonlyimportprofile", true);
						intent.setData(data.getData());
						intent.setClipData(data.getClipData());
						activity.pickFileLauncher.launch(intent, null);
					} else {
						Toast.makeText(activity, "Error Unknown", Toast.LENGTH_SHORT).show();
					}
				}
				return;
			}
			case 4: {
				ProfileListActivity activity = this.activity;
				ActivityResult result = (ActivityResult) obj;
				int i = ProfileListActivity.REQUEST_NONE;
				NullChecks.checkNotNullParameter(activity, "this$0");
				NullChecks.checkNotNullParameter(result, "result");
				if (result.getResultCode() == -1) {
					Intent data = result.getData();
					// The home screen opens only when the result carries this flag set to true. A
					// missing extra counts as false.
					if (data != null && data.getBooleanExtra("openHomeSksPlus", false)) {
						activity.finishWithResult(null, false);
					}
				}
				return;
			}
			default: {
				ProfileListActivity activity = this.activity;
				ActivityResult result = (ActivityResult) obj;
				int i = ProfileListActivity.REQUEST_NONE;
				NullChecks.checkNotNullParameter(activity, "this$0");
				NullChecks.checkNotNullParameter(result, "result");
				if (result.getResultCode() == -1) {
					Intent data = result.getData();
					// A null intent or a null action falls through silently. An unknown action is
					// ignored too.
					String action = data == null ? null : data.getAction();
					if (action != null) {
						switch (action) {
							case "sksplus::actionEditProfile": {
								Profile2 profile = (Profile2) data.getParcelableExtra("devilVpn::profileSerialized");
								if (profile != null) {
									activity.getViewModel().updateProfile(profile);
									if (activity.hasPendingExport) {
										Long profileId = activity.profileId;
										long id = profile.getId();
										// The edited profile is the active one: relaunch the VPN with it
										if (profileId != null && profileId.longValue() == id) {
											// Relaunching works only for SSH profiles. Editing the
											// active profile of any other type throws from inside
											// the result callback.
											if (!(profile instanceof ProfileSsh)) {
												throw new UnsupportedOperationException("operation launchVpn is not supported to this protocol");
											}
											Intent intent = new Intent(activity, LaunchVpn.class);
											// NEW_TASK is set, so LaunchVpn starts in its own task
											// and gets only the profile id.
											intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											intent.putExtra("sksplus::profileId", profile.getId());
											activity.startActivity(intent);
										}
									}
								}
								break;
							}
							case "sksplus::actionDeleteProfile": {
								Profile2 profile = (Profile2) data.getParcelableExtra("devilVpn::profileSerialized");
								if (profile != null) {
									activity.getViewModel().deleteProfile(profile);
								}
								break;
							}
							case "sksplus::actionNewProfile": {
								Profile2 profile = (Profile2) data.getParcelableExtra("devilVpn::profileSerialized");
								if (profile != null) {
									ProfilesViewModel model = activity.getViewModel();
									Objects.requireNonNull(model);
									// The insert runs as a coroutine in the view model scope, so
									// it is cancelled when that view model is cleared.
									BuildersKt.launch(ViewModelKt.getViewModelScope(model), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AddNewProfileContinuation(model, profile, null));
								}
								break;
							}
						}
					}
				}
				return;
			}
		}
	}

	@Override
	public void onChanged(Object obj) {
		switch (kind) {
			case 0: {
				ProfileListActivity activity = this.activity;
				Boolean value = (Boolean) obj;
				int i = ProfileListActivity.REQUEST_NONE;
				NullChecks.checkNotNullParameter(activity, "this$0");
				// A null or false value both clear the flag; only Boolean.TRUE sets it.
				activity.hasPendingExport = NullChecks.areEqual(value, Boolean.TRUE);
				return;
			}
			case 1: {
				ProfileListActivity activity = this.activity;
				Long value = (Long) obj;
				int i = ProfileListActivity.REQUEST_NONE;
				NullChecks.checkNotNullParameter(activity, "this$0");
				// This may be null, and a null id never matches any profile in the id checks.
				activity.profileId = value;
				return;
			}
			default: {
				ProfileListActivity activity = this.activity;
				Uri uri = (Uri) obj;
				int i = ProfileListActivity.REQUEST_NONE;
				NullChecks.checkNotNullParameter(activity, "this$0");
				activity.pendingExportUri = uri;
				return;
			}
		}
	}

	public ProfileListCallback(ProfileListActivity activity, int kind) {
		this.kind = kind;
		this.activity = activity;
	}
}
