/*
 * Completes a profile export started for sharing. On success the produced files are passed, as a
 * copied array, to the profile list's share helper; on failure the exception message appears in a
 * long toast.
 */
package app.listeners;

import android.content.Context;
import android.widget.Toast;

import com.evnetec.sksplus.activity.ProfileListActivity;

import app.profile.task.ExportCallback;

import java.io.File;
import java.util.Arrays;

public final class HomeShareCallback implements ExportCallback {
   @Override
   public void onError(Context context, Throwable e) {
      Toast.makeText(context, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
   }

   @Override
   public void onSuccess(Context context, File[] files) {
      ProfileListActivity.shareFiles(context, Arrays.copyOf(files, files.length));
   }
}
