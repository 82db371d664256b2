package observers;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.profile.adapter.LogAdapter;

import com.evnetec.sksplus.activity.LogsActivity;

import domain.logger.LogItem;

import java.util.List;

/**
 * Log list of the logs screen: hands the entries to the adapter and, once it has applied them,
 * scrolls to the last (newest) one.
 */
public final class LogsListObserver implements Observer<List<LogItem>> {
    public final LogAdapter adapter;
    public final LogsActivity activity;
    public final RecyclerView recyclerView;

    public LogsListObserver(LogAdapter adapter, LogsActivity activity, RecyclerView recyclerView) {
        this.adapter = adapter;
        this.activity = activity;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onChanged(List<LogItem> items) {
        // Scrolling waits for the commit callback, because until then the item count still
        // reflects the old list.
        adapter.submitList(items, () -> {
            int last = adapter.getItemCount() - 1;
            // An empty list gives -1, so there is nothing to scroll to.
            if (last >= 0) {
                recyclerView.scrollToPosition(last);
            }
        });
    }
}
