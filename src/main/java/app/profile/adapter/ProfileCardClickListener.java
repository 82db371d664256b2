package app.profile.adapter;

import android.view.View;

import app.profile.Profile2;

import androidx.recyclerview.selection.SelectionTracker;

/**
 * Forwards card clicks to the listener, but only when the tracker has no selection.
 */
public final class ProfileCardClickListener implements View.OnClickListener {
    public final ProfileAdapter adapter;
    public final Profile2 profile;

    public ProfileCardClickListener(ProfileAdapter adapter, Profile2 profile) {
        this.adapter = adapter;
        this.profile = profile;
    }

    @Override
    public final void onClick(View v) {
        SelectionTracker<Profile2> tracker = adapter.selectionTracker;
        // While the tracker has a selection, the click is left to the selection logic and the
        // listener is not called.
        if (!(tracker != null && tracker.hasSelection())) {
            ProfileAdapter.ProfileActionListener listener = adapter.listener;
            if (listener != null) {
                listener.onProfileClick(v, profile);
            }
        }
    }
}
