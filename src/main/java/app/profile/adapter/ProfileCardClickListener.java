package app.profile.adapter;

import android.view.View;

import domain.profile.Profile;

import i1.g0_2;

/**
 * Forwards card clicks to the listener, but only when the tracker reports g() as false.
 */
public final class ProfileCardClickListener implements View.OnClickListener {
    public final ProfileAdapter adapter;
    public final Profile profile;

    public ProfileCardClickListener(ProfileAdapter adapter, Profile profile) {
        this.adapter = adapter;
        this.profile = profile;
    }

    @Override
    public final void onClick(View v) {
        g0_2<Profile> tracker = adapter.selectionTracker;
        // While g() is true on the tracker, the click is left to the selection logic and the
        // listener is not called.
        if (!(tracker != null && tracker.g())) {
            ProfileAdapter.ProfileActionListener listener = adapter.listener;
            if (listener != null) {
                listener.onProfileClick(v, profile);
            }
        }
    }
}
