/*
 * Lets the selection tracker convert between adapter positions and Profile2 keys by reading the
 * adapter's current list.
 */
package app.profile.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.profile.Profile2;

import androidx.recyclerview.selection.ItemKeyProvider;

/**
 * Maps list positions to Profile2 keys for the selection tracker, and back again.
 */
public final class ProfileKeyProvider extends ItemKeyProvider<Profile2> {
    public final ProfileAdapter adapter;

    public ProfileKeyProvider(ProfileAdapter adapter) {
        // SCOPE_CACHED limits key lookups to items the RecyclerView has recently bound.
        super(ItemKeyProvider.SCOPE_CACHED);
        this.adapter = adapter;
    }

    @Override
    public Profile2 getKey(int position) {
        try {
            return adapter.getCurrentList().get(position);
        } catch (IndexOutOfBoundsException e) {
            // An out-of-range position yields no key instead of an exception.
            return null;
        }
    }

    @Override
    public int getPosition(Profile2 key) {
        int position = adapter.indexOfProfile(key);
        // A key missing from the list, as found by equals, becomes NO_POSITION.
        return position == -1 ? RecyclerView.NO_POSITION : position;
    }
}
