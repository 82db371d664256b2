package app.profile.adapter;

import app.profile.Profile2;

import androidx.recyclerview.selection.ItemDetailsLookup;

/** Item details of a profile view holder, used for selection */
public final class ProfileItemDetails extends ItemDetailsLookup.ItemDetails<Profile2> {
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
    public int getPosition() {
        return holder.getBindingAdapterPosition();
    }

    @Override
    public Profile2 getSelectionKey() {
        // Uses the holder's current position from getPosition(). A position outside the current list throws
        // IndexOutOfBoundsException.
        return adapter.getCurrentList().get(getPosition());
    }
}
