/*
 * Keeps the file selection screen's contextual action mode in step with the list selection. On
 * each change it copies the tracker's selection into selectedFiles. It finishes the action mode
 * when nothing is selected. Otherwise it starts an action mode if none exists and sets its title
 * to the selection count.
 */
package app.listeners;

import com.evnetec.sksplus.activity.FileSelectActivity;

import androidx.appcompat.view.ActionMode;
import app.profile.Profile2;
import androidx.recyclerview.selection.Selection;
import androidx.recyclerview.selection.SelectionTracker;
import kotlin.collections.CollectionsKt;

public final class SelectionChangeListener extends SelectionTracker.SelectionObserver<Profile2> {
   public final FileSelectActivity activity;

   @Override
   public void onSelectionChanged() {
      FileSelectActivity activity = this.activity;
      SelectionTracker<Profile2> tracker = activity.selectionTracker;
      // Without a tracker the change is ignored and selectedFiles keeps its old contents.
      if (tracker != null) {
         Selection<Profile2> selection = tracker.getSelection();
         activity.selectedFiles = CollectionsKt.toMutableList(selection);
         if (activity.selectedFiles.isEmpty()) {
            ActionMode actionMode = activity.actionMode;
            if (actionMode != null) {
               actionMode.finish();
            }
         } else {
            if (activity.actionMode == null) {
               // The mode is created once and reused, so later changes only update its title; for
               // example, three selected profiles show the title 3.
               activity.actionMode = activity.getDelegate().startSupportActionMode(activity);
            }

            ActionMode actionMode = activity.actionMode;
            if (actionMode != null) {
               actionMode.setTitle(String.valueOf(activity.selectedFiles.size()));
            }
         }
      }
   }

   public SelectionChangeListener(FileSelectActivity activity) {
      this.activity = activity;
   }
}
