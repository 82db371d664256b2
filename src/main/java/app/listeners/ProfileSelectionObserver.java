package app.listeners;

import android.view.ActionMode;

import checks.NullChecks;
import com.evnetec.sksplus.activity.ProfileListActivity;
import profile.Profile2;
import selection.SelectionSet;
import selection.SelectionTracker;

/**
 * Keeps the action mode in step with the current selection.
 */
public final class ProfileSelectionObserver extends SelectionTracker.SelectionObserver<Profile2> {
	public final ProfileListActivity activity;

	public ProfileSelectionObserver(ProfileListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void b() {
		ProfileListActivity activity = this.activity;
		SelectionTracker<Profile2> selectionTracker = activity.selectionTracker;
		if (selectionTracker != null) {
			SelectionSet<Profile2> selection = selectionTracker.getSelection();
			NullChecks.checkNotNullExpressionValue(selection, "it.selection");
			activity.selectedProfiles = a9.l_2.w(selection);
			// An empty selection ends the action mode. A non-empty selection starts it only if
			// none is open, then shows the count in the title.
			if (activity.selectedProfiles.isEmpty()) {
				ActionMode actionMode = activity.actionMode;
				if (actionMode != null) {
					actionMode.finish();
				}
			} else {
				if (activity.actionMode == null) {
					activity.actionMode = activity.startActionMode(activity);
				}
				ActionMode actionMode2 = activity.actionMode;
				if (actionMode2 != null) {
					actionMode2.setTitle(String.valueOf(activity.selectedProfiles.size()));
				}
			}
		}
	}
}
