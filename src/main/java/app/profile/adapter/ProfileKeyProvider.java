package app.profile.adapter;

import androidx.recyclerview.widget.RecyclerView;

import domain.profile.Profile;

import i1.r_2;

/**
 * Maps list positions to Profile keys for the selection tracker, and back again.
 */
public final class ProfileKeyProvider extends r_2<Profile> {
    public final ProfileAdapter adapter;

    public ProfileKeyProvider(ProfileAdapter adapter) {
        super(1);
        this.adapter = adapter;
    }

    @Override
    public Profile a(int position) {
        try {
            return adapter.getCurrentList().get(position);
        } catch (IndexOutOfBoundsException e) {
            // A stale or out-of-range position yields null instead of throwing.
            return null;
        }
    }

    @Override
    public int b(Profile key) {
        int position = adapter.indexOfProfile(key);
        // indexOf returns -1 when the profile is absent, which is mapped to NO_POSITION.
        return position == -1 ? RecyclerView.NO_POSITION : position;
    }
}
