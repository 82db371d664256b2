/*
 * Handles three unrelated button clicks, with the kind tag set by the constructor used. Kind 0 is
 * BlockConfigActivity's save action. It copies the name and the protect message from the text
 * inputs into the profile and configProtect, validates the profile, then launches two coroutines
 * in the view model's scope: one saves the message text and one exports the protected profile.
 * BlockConfigResultCallback is attached to the export job. Kind 1 opens ProfileListActivity in
 * select mode through HomeActivity's startVpnLauncher. Kind 2 shows the add-options popup menu for
 * ProfileListActivity.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import task.ExportProtectedProfileTask;
import task.SaveProtectTextTask;

import com.evnetec.sksplus.R;
import com.evnetec.sksplus.activity.BlockConfigActivity;
import com.evnetec.sksplus.activity.HomeActivity;
import com.evnetec.sksplus.activity.ProfileListActivity;
import com.evnetec.sksplus.domain.model.ConfigProtect;
import com.evnetec.sksplus.viewmodel.ExportProfileViewModel;

import androidx.lifecycle.ViewModelKt;

import checks.NullChecks;

import java.util.Objects;

import app.profile.Profile2;

import kotlinx.coroutines.Job;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

public final class MenuClickListener implements View.OnClickListener {

    public final int kind;

    public final Object target;

    public MenuClickListener(BlockConfigActivity blockConfigActivity) {
        this.kind = 0;
        this.target = blockConfigActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                BlockConfigActivity blockConfigActivity = (BlockConfigActivity) this.target;
                int i3 = BlockConfigActivity.DEFAULT_INDEX;
                NullChecks.checkParameterNotNull(blockConfigActivity, "this$0");
                // Both inputs are read before any model field changes, so the saved values are
                // exactly those on screen at the click.
                String obj = blockConfigActivity.getBinding().profileTextInput.getEditableText().toString();
                String obj2 = blockConfigActivity.getBinding().protectTextInput.getEditableText().toString();
                Profile2 profile2 = blockConfigActivity.profile;
                if (profile2 == null) {
                    NullChecks.throwUninitialized("mProfile");
                    throw null;
                }
                // The name is written before validation, so a failing validate still leaves the
                // new name on the in-memory profile.
                profile2.setName(obj);
                ConfigProtect configProtect = blockConfigActivity.configProtect;
                if (configProtect != null) {
                    NullChecks.checkParameterNotNull(obj2, "<set-?>");
                    configProtect.message = obj2;
                    // Only an IllegalArgumentException raised in this block becomes a toast with
                    // its message. If it is thrown before the launches, neither coroutine starts.
                    try {
                        Profile2 profile22 = blockConfigActivity.profile;
                        if (profile22 == null) {
                            NullChecks.throwUninitialized("mProfile");
                            throw null;
                        }
                        if (blockConfigActivity.configProtect != null) {
                            profile22.validate(blockConfigActivity);
                            ExportProfileViewModel viewModel = blockConfigActivity.getViewModel();
                            Objects.requireNonNull(viewModel);
                            // Both jobs start with DEFAULT start in the same scope, so no order is
                            // guaranteed between the text save and the export. Only the export
                            // job's completion drives the result callback.
                            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveProtectTextTask(viewModel, obj2, null));
                            ExportProfileViewModel viewModel2 = blockConfigActivity.getViewModel();
                            Profile2 profile23 = blockConfigActivity.profile;
                            if (profile23 == null) {
                                NullChecks.throwUninitialized("mProfile");
                                throw null;
                            }
                            ConfigProtect configProtect2 = blockConfigActivity.configProtect;
                            if (configProtect2 != null) {
                                // In invokeOnCompletion, onCancelling false makes the callback
                                // wait for final completion. invokeImmediately true runs it at
                                // once if the job has already finished.
                                Objects.requireNonNull(viewModel2);
                                ((Job) BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ExportProtectedProfileTask(viewModel2, profile23, configProtect2, null))).invokeOnCompletion(false, true, new BlockConfigResultCallback(blockConfigActivity));
                                return;
                            } else {
                                NullChecks.throwUninitialized("mConfigProtect");
                                throw null;
                            }
                        } else {
                            NullChecks.throwUninitialized("mConfigProtect");
                            throw null;
                        }
                    } catch (IllegalArgumentException e) {
                        // String.valueOf turns a null message into the text "null" instead of
                        // failing.
                        Toast.makeText(blockConfigActivity, String.valueOf(e.getMessage()), 0).show();
                        return;
                    }
                } else {
                    NullChecks.throwUninitialized("mConfigProtect");
                    throw null;
                }
            case 1:
                HomeActivity homeActivity = (HomeActivity) this.target;
                NullChecks.checkParameterNotNull(homeActivity, "this$0");
                homeActivity.clearEditFocus();
                Intent intent = new Intent(homeActivity, ProfileListActivity.class);
                // This action marks the launch as a profile selection. The result returns to
                // HomeActivity through startVpnLauncher.
                intent.setAction("sksplus::selectprofile");
                homeActivity.startVpnLauncher.launch(intent);
                return;
            default:
                ProfileListActivity profileListActivity = (ProfileListActivity) this.target;
                NullChecks.checkParameterNotNull(profileListActivity, "this$0");
                NullChecks.checkExpressionNotNull(view, "it");
                // The popup is anchored to the clicked view and uses that view's context.
                // ProfileListMenuListener handles the chosen item.
                Context context = view.getContext();
                PopupMenu popupMenu = new PopupMenu(context, view);
                popupMenu.getMenuInflater().inflate(R.menu.add_options_menu, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new ProfileListMenuListener(context, profileListActivity));
                popupMenu.show();
                return;
        }
    }

    public MenuClickListener(HomeActivity homeActivity) {
        this.kind = 1;
        this.target = homeActivity;
    }

    public MenuClickListener(ProfileListActivity profileListActivity) {
        this.kind = 2;
        this.target = profileListActivity;
    }
}
