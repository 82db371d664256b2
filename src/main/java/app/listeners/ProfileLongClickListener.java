/*
 * Long-click handler for a profile on HomeActivity. It shows a popup menu inflated from
 * home_options_menu, anchored to the pressed view. Item clicks go to a ProfileMenuListener bound
 * to the same context, activity and profile.
 */
package app.listeners;

import android.content.Context;
import android.view.View;
import android.widget.PopupMenu;

import com.evnetec.sksplus.R;
import com.evnetec.sksplus.activity.HomeActivity;

import checks.NullChecks;

import app.profile.Profile2;

public final class ProfileLongClickListener implements View.OnLongClickListener {

    public final Context context;

    public final HomeActivity activity;

    public final Profile2 profile;

    public ProfileLongClickListener(Context context, HomeActivity homeActivity, Profile2 profile2) {
        this.context = context;
        this.activity = homeActivity;
        this.profile = profile2;
    }

    @Override
    public final boolean onLongClick(View view) {
        Context context = this.context;
        HomeActivity homeActivity = this.activity;
        Profile2 profile2 = this.profile;
        NullChecks.checkParameterNotNull(context, "$context");
        NullChecks.checkParameterNotNull(homeActivity, "this$0");
        NullChecks.checkParameterNotNull(profile2, "$profile");
        PopupMenu popupMenu = new PopupMenu(context, view);
        popupMenu.inflate(R.menu.home_options_menu);
        popupMenu.setOnMenuItemClickListener(new ProfileMenuListener(context, homeActivity, profile2));
        popupMenu.show();
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
