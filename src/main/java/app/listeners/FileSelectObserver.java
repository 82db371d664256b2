/*
 * Copies observed values into fields of the file selection activity, which the profile deletion
 * handler later reads. Kind 0 stores a Boolean as hasPendingResult, treating null as false. Any
 * other kind stores a Long as pendingId, null included.
 */
package app.listeners;

import androidx.lifecycle.Observer;

import com.evnetec.sksplus.activity.FileSelectActivity;

public final class FileSelectObserver implements Observer {
   public final int kind;
   public final FileSelectActivity activity;

   @Override
   public final void onChanged(Object o) {
      if (this.kind != 0) {
         FileSelectActivity activity = this.activity;
         Long id = (Long) o;
         activity.pendingId = id;
      } else {
         FileSelectActivity activity = this.activity;
         Boolean value = (Boolean) o;
         activity.hasPendingResult = Boolean.TRUE.equals(value);
      }
   }

   public FileSelectObserver(FileSelectActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
   }
}
