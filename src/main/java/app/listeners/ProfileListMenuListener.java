/*
 * Handles the profile list's add menu. The new-profile item opens the profile editor with a
 * new-profile action through the activity's openFileLauncher. The import item opens a system file
 * chooser through createFileLauncher, and the picked files return to the activity through that
 * launcher.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.evnetec.sksplus.R;
import com.evnetec.sksplus.activity.ProfileListActivity;
import com.evnetec.sksplus.activity.ProfileSettingsActivity;

public final class ProfileListMenuListener implements PopupMenu.OnMenuItemClickListener {
   public final Context context;
   public final ProfileListActivity activity;

   @Override
   public final boolean onMenuItemClick(MenuItem item) {
      Context context = this.context;
      ProfileListActivity activity = this.activity;
      int itemId = item.getItemId();
      // An item that is neither import nor new profile falls through, and nothing is launched.
      if (itemId != R.id.importProfile) {
         if (itemId == R.id.newProfile) {
            Intent intent = new Intent(context, ProfileSettingsActivity.class);
            intent.setAction("sksplus::actionNewProfile");
            activity.openFileLauncher.launch(intent, null);
         }
      } else {
         Intent chooseFile = new Intent("android.intent.action.GET_CONTENT");
         chooseFile.addCategory("android.intent.category.OPENABLE");
         chooseFile.setType("*/*");
         chooseFile.putExtra("android.content.extra.SHOW_ADVANCED", true);
         // With this extra set, several files can be picked in one go.
         chooseFile.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
         // On API 24 and lower, the request is aimed at the documentsui package so the system
         // document picker handles it.
         if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            chooseFile.setPackage("com.android.documentsui");
         }

         // Wrapping the request in a chooser titled with the select-file string lets the user pick
         // which app serves it.
         Intent chooser = Intent.createChooser(chooseFile, activity.getString(R.string.title_select_file));
         activity.createFileLauncher.launch(chooser, null);
      }

      return false;
   }

   public ProfileListMenuListener(Context context, ProfileListActivity activity) {
      this.context = context;
      this.activity = activity;
   }
}
