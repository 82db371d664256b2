package app.profile.adapter;

import domain.profile.Profile;

import i1.q_2;

/** Item details of a profile view holder, used for selection */
public final class ProfileItemDetails extends q_2.a_2<Profile> {
    /**
     * Supplies the position and key of a profile row to the selection library.
     */
    public final ProfileAdapter.ProfileViewHolder holder;
    public final ProfileAdapter adapter;

    public ProfileItemDetails(ProfileAdapter.ProfileViewHolder holder, ProfileAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public int a() {
        return holder.e();
    }

    @Override
    public Profile b() {
        // Uses the holder's current position from a(). A position outside the current list throws
        // IndexOutOfBoundsException.
        return adapter.getCurrentList().get(a());
    }
}
