/*
 * Handles taps on profile rows in the file selection list. A row tap exports that single profile
 * to the cache. On success the produced files are returned through the activity; on failure the
 * error message appears in a long toast. A tap on the row's menu opens a popup whose item clicks
 * go to a ProfileMenuListener for that profile.
 */
package app.listeners;

import android.content.Context;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.evnetec.sksplus.R;
import com.evnetec.sksplus.activity.FileSelectActivity;

import app.profile.Profile2;
import app.profile.adapter.ProfileAdapter;
import app.profile.task.ExportCallback;

import java.io.File;

public final class FileActionListener implements ProfileAdapter.ProfileActionListener {
   public final FileSelectActivity activity;

   @Override
   public void onProfileClick(View view, Profile2 profile) {
      final FileSelectActivity activity = this.activity;
      activity.getViewModel().saveProfileToCache(new Profile2[]{profile}, new ExportCallback() {
         @Override
         public void onError(Context context, Throwable e) {
            Toast.makeText(context, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
         }

         @Override
         public void onSuccess(Context context, File[] files) {
            activity.returnFiles(context, files);
         }
      });
   }

   @Override
   public void onProfileMenuClick(View view, Profile2 profile) {
      FileSelectActivity activity = this.activity;
      PopupMenu menu = new PopupMenu(activity, view);
      FileSelectActivity owner = this.activity;
      menu.inflate(R.menu.file_options_menu);
      // Both activity arguments refer to this.activity; the menu listener uses one to show the
      // delete dialog and the other as the context for error toasts.
      menu.setOnMenuItemClickListener(new ProfileMenuListener(owner, profile, activity));
      menu.show();
   }

   public FileActionListener(FileSelectActivity activity) {
      this.activity = activity;
   }
}
