package profilelist;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.evnetec.sksplus.activity.ProfileListActivity;

import java.util.List;

import app.listeners.ScrollToTopRunnable;
import app.profile.Profile2;
import app.profile.adapter.ProfileAdapter;

/**
 * Hands each new profile list to the adapter. When the list grew (a profile was added; the newest
 * come first), the list scrolls back to the top once the diff is applied.
 */
public final class ProfilesObserver implements Observer<List<Profile2>> {
    public final ProfileAdapter adapter;
    public final ProfileListActivity activity;
    public final RecyclerView recyclerView;

    public ProfilesObserver(ProfileAdapter adapter, ProfileListActivity activity, RecyclerView recyclerView) {
        this.adapter = adapter;
        this.activity = activity;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onChanged(List<Profile2> profiles) {
        // Compared before submitting, while the adapter still holds the old list. A null list
        // counts as not grown.
        boolean grew = profiles != null && profiles.size() > adapter.getItemCount();
        // The runnable runs after the diff is applied and gets grew to decide whether to scroll.
        adapter.submitList(profiles, new ScrollToTopRunnable(grew, activity, recyclerView));
    }
}
