/*
 * Handles profile popup menu items for two screens, chosen by which constructor ran. Kind 0 serves
 * the file selection list: its delete item opens a confirmation dialog wired to a
 * DeleteConfirmListener for that one profile, and errors while showing it become a short toast.
 * Kind 1 serves the home screen. Its edit item launches the profile editor through resultLauncher
 * with the profile as an extra, and HomeActivityCallback then applies the result. Its share item
 * exports the profile to the cache with a HomeShareCallback.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.evnetec.sksplus.R;
import com.evnetec.sksplus.activity.FileSelectActivity;
import com.evnetec.sksplus.activity.HomeActivity;
import com.evnetec.sksplus.activity.ProfileSettingsActivity;

import app.profile.Profile2;
import app.settings.ProfileDeleteDialogFragment;

public final class ProfileMenuListener implements PopupMenu.OnMenuItemClickListener {
   /**
    * Target and owner swap roles by kind. For kind 0, target is the activity that shows the dialog
    * and owner is the toast context. For kind 1, target is the context for the intent and owner is
    * the home activity.
    */
   public final int kind;
   public final Object owner;
   public final Object target;
   public final Profile2 profile;

   @Override
   public final boolean onMenuItemClick(MenuItem item) {
      switch (this.kind) {
         case 0: {
            FileSelectActivity activity = (FileSelectActivity) this.target;
            Profile2 profile = this.profile;
            FileSelectActivity context = (FileSelectActivity) this.owner;
            try {
               if (item.getItemId() == R.id.miDeleteProfile) {
                  Profile2[] profiles = new Profile2[]{profile};
                  ProfileDeleteDialogFragment dialog = new ProfileDeleteDialogFragment();
                  dialog.deleteListener = new DeleteConfirmListener(activity, profiles);
                  dialog.show(activity.getSupportFragmentManager(), "deleteProfilesDialog");
               }
            } catch (Exception e) {
               Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
            // Kind 0 returns false whichever item was chosen, including delete.
            return false;
         }
         default: {
            Context context = (Context) this.target;
            HomeActivity activity = (HomeActivity) this.owner;
            Profile2 profile = this.profile;
            int itemId = item.getItemId();
            if (itemId != R.id.miHomeEditProfile) {
               if (itemId == R.id.miHomeShareProfile) {
                  activity.getViewModel().saveProfileToCache(new Profile2[]{profile}, new HomeShareCallback());
                  return true;
               }
               // Items other than edit and share return false and do nothing.
               return false;
            }

            Intent intent = new Intent(context, ProfileSettingsActivity.class);
            intent.setAction("sksplus::actionEditProfile");
            // The extra key matches the one HomeActivityCallback reads, so the edited or deleted
            // profile comes back under the same name.
            intent.putExtra("devilVpn::profileSerialized", profile);
            activity.resultLauncher.launch(intent, null);
            return true;
         }
      }
   }

   public ProfileMenuListener(FileSelectActivity activity, Profile2 profile, FileSelectActivity context) {
      this.kind = 0;
      this.target = activity;
      this.profile = profile;
      this.owner = context;
   }

   public ProfileMenuListener(Context context, HomeActivity activity, Profile2 profile) {
      this.kind = 1;
      this.target = context;
      this.owner = activity;
      this.profile = profile;
   }
}
