/*
 * Click handler with two roles chosen by constructor: kind 0 comes from HomeActivity and kind 1
 * from ProfileAdapter. Kind 0 toggles the VPN. If HomeActivity reports it as running, it calls
 * stopVpn on the view model; otherwise it starts LaunchVpn with the profile's id, and only
 * ProfileSsh profiles are accepted. Kind 1 forwards a menu-button click, with its profile, to the
 * adapter's listener.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;

import app.profile.adapter.ProfileAdapter;

import com.evnetec.sksplus.activity.HomeActivity;
import com.evnetec.sksplus.domain.model.profile.ProfileSsh;
import com.evnetec.sksplus.vpnbase.LaunchVpn;

import checks.NullChecks;

import app.profile.Profile2;

public final class ProfileClickListener implements View.OnClickListener {

    public final int kind;

    /**
     * Typed as Object because it holds a Context for kind 0 and a ProfileViewHolder for kind 1.
     * onClick casts it back according to kind.
     */
    public final Object context;

    public final Object target;

    public final Profile2 profile;

    public ProfileClickListener(HomeActivity homeActivity, Context context, Profile2 profile2) {
        this.kind = 0;
        this.target = homeActivity;
        this.context = context;
        this.profile = profile2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                HomeActivity homeActivity = (HomeActivity) this.target;
                Context context = (Context) this.context;
                Profile2 profile2 = this.profile;
                NullChecks.checkParameterNotNull(homeActivity, "this$0");
                NullChecks.checkParameterNotNull(context, "$context");
                NullChecks.checkParameterNotNull(profile2, "$profile");
                // The vpnRunning flag decides between starting and stopping, so this one handler
                // works as a toggle.
                if (!homeActivity.vpnRunning) {
                    try {
                        homeActivity.clearEditFocus();
                        if (!(profile2 instanceof ProfileSsh)) {
                            // A non-SSH profile throws here and ends up as a toast through the
                            // catch below, like any other failure while starting.
                            throw new UnsupportedOperationException("operation launchVpn is not supported to this protocol");
                        }
                        Intent intent = new Intent(context, LaunchVpn.class);
                        // Needed when the context is not an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Only the profile's id goes into the intent, not the profile object.
                        intent.putExtra("sksplus::profileId", profile2.getId());
                        context.startActivity(intent);
                        return;
                    } catch (Exception e) {
                        Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                homeActivity.getViewModel().stopVpn();
                return;
            default:
                ProfileAdapter profileAdapter = (ProfileAdapter) this.target;
                ProfileAdapter.ProfileViewHolder profileViewHolder = (ProfileAdapter.ProfileViewHolder) this.context;
                Profile2 profile22 = this.profile;
                NullChecks.checkParameterNotNull(profileAdapter, "this$0");
                NullChecks.checkParameterNotNull(profileViewHolder, "this$1");
                NullChecks.checkParameterNotNull(profile22, "$profile");
                ProfileAdapter.ProfileActionListener profileActionListener = profileAdapter.listener;
                // With no listener set, the click does nothing. Otherwise the holder's options
                // button is passed along with the profile.
                if (profileActionListener != null) {
                    AppCompatImageButton appCompatImageButton = profileViewHolder.binding.profileListOptionsProfileMenuButton;
                    NullChecks.checkExpressionNotNull(appCompatImageButton, "viewBinding.profileListOptionsProfileMenuButton");
                    profileActionListener.onProfileMenuClick(appCompatImageButton, profile22);
                }
                return;
        }
    }

    public ProfileClickListener(ProfileAdapter profileAdapter, ProfileAdapter.ProfileViewHolder profileViewHolder, Profile2 profile2) {
        this.kind = 1;
        this.target = profileAdapter;
        this.context = profileViewHolder;
        this.profile = profile2;
    }
}
