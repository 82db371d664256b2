/*
 * Scrolls the profile list back to its first row when run, if asked to and the list has rows.
 */
package app.listeners;

import androidx.recyclerview.widget.RecyclerView;

import checks.NullChecks;
import com.evnetec.sksplus.activity.ProfileListActivity;

public final class ScrollToTopRunnable implements Runnable {
	public final boolean scrollToTop;
	public final ProfileListActivity activity;
	public final RecyclerView recyclerView;

	@Override
	public final void run() {
		ProfileListActivity activity = this.activity;
		RecyclerView recyclerView = this.recyclerView;
		NullChecks.checkNotNullParameter(activity, "this$0");
		NullChecks.checkNotNullParameter(recyclerView, "$recyclerView");
		if (scrollToTop) {
			RecyclerView.Adapter adapter = recyclerView.getAdapter();
			// A missing adapter counts as -1 items, so both a missing adapter and an empty list
			// skip scrolling, and scrolling to 0 on an empty list is never attempted.
			if ((adapter == null ? -1 : adapter.getItemCount()) > 0) {
				recyclerView.scrollToPosition(0);
			}
		}
	}

	public ScrollToTopRunnable(boolean scrollToTop, ProfileListActivity activity, RecyclerView recyclerView) {
		this.scrollToTop = scrollToTop;
		this.activity = activity;
		this.recyclerView = recyclerView;
	}
}
