/*
 * Keeps ProfileListActivity's contextual action mode in step with the list selection. Every change
 * copies the selection into selectedProfiles and finishes the action mode when nothing is
 * selected. Otherwise it starts the action mode once and shows the selected count as its title.
 */
package app.listeners;

import android.view.ActionMode;

import checks.NullChecks;
import com.evnetec.sksplus.activity.ProfileListActivity;
import app.profile.Profile2;
import androidx.recyclerview.selection.Selection;
import androidx.recyclerview.selection.SelectionTracker;
import kotlin.collections.CollectionsKt;

public final class ProfileSelectionObserver extends SelectionTracker.SelectionObserver<Profile2> {
	public final ProfileListActivity activity;

	public ProfileSelectionObserver(ProfileListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelectionChanged() {
		ProfileListActivity activity = this.activity;
		SelectionTracker<Profile2> selectionTracker = activity.selectionTracker;
		// Before the tracker is set, changes are ignored.
		if (selectionTracker != null) {
			Selection<Profile2> selection = selectionTracker.getSelection();
			NullChecks.checkNotNullExpressionValue(selection, "it.selection");
			activity.selectedProfiles = CollectionsKt.toMutableList(selection);
			if (activity.selectedProfiles.isEmpty()) {
				ActionMode actionMode = activity.actionMode;
				if (actionMode != null) {
					actionMode.finish();
				}
			} else {
				if (activity.actionMode == null) {
					// The activity itself is the action-mode callback.
					activity.actionMode = activity.startActionMode(activity);
				}
				ActionMode actionMode2 = activity.actionMode;
				if (actionMode2 != null) {
					// Example: three selected profiles give the title 3.
					actionMode2.setTitle(String.valueOf(activity.selectedProfiles.size()));
				}
			}
		}
	}
}
