package app.listeners;

import com.evnetec.sksplus.activity.FileSelectActivity;

import actionmode.ContextualActionMode;
import app.profile.Profile2;
import collections.CollectionExtensions;
import selection.DefaultItemSelectionTracker;
import selection.ItemSelection;
import selection.ItemSelectionTracker;

public final class SelectionChangeListener extends ItemSelectionTracker.ChangeObserver<Profile2> {
   public final FileSelectActivity activity;

   @Override
   public void onSelectionChanged() {
      FileSelectActivity activity = this.activity;
      ItemSelectionTracker<Profile2> tracker = activity.selectionTracker;
      // Before the tracker is set, selection changes are ignored.
      if (tracker != null) {
         ItemSelection selection = ((DefaultItemSelectionTracker) tracker).selection;
         activity.selectedFiles = CollectionExtensions.toList(selection);
         // Clearing the selection ends the action mode, and the activity is expected to reset its
         // field.
         if (activity.selectedFiles.isEmpty()) {
            ContextualActionMode actionMode = activity.actionMode;
            if (actionMode != null) {
               actionMode.finish();
            }
         } else {
            if (activity.actionMode == null) {
               // Only one action mode is started at a time; later changes just update its title.
               activity.actionMode = activity.getDelegate().startSupportActionMode(activity);
            }

            ContextualActionMode actionMode = activity.actionMode;
            if (actionMode != null) {
               // The title shows the selected count, e.g. "3".
               actionMode.setTitle(String.valueOf(activity.selectedFiles.size()));
            }
         }
      }
   }

   public SelectionChangeListener(FileSelectActivity activity) {
      this.activity = activity;
   }
}
