/*
 * Turns the touch coordinates into the child view under them, then into its view holder, and wraps
 * holder and adapter in ProfileItemDetails; null tells the tracker that the touch hit no item.
 */
package app.profile.adapter;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.selection.ItemDetailsLookup;
import androidx.recyclerview.widget.RecyclerView;

import app.profile.Profile2;

/** Finds the profile row under a touch, for the selection tracker. */
public final class ProfileDetailsLookup extends ItemDetailsLookup<Profile2> {
    public final RecyclerView recyclerView;

    public ProfileDetailsLookup(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public ItemDetails<Profile2> getItemDetails(MotionEvent e) {
        View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (view == null) {
            return null;
        }
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
        // Both type checks guard the casts below: a holder or adapter of another type gives null
        // rather than a ClassCastException.
        if (!(holder instanceof ProfileAdapter.ProfileViewHolder) || !(recyclerView.getAdapter() instanceof ProfileAdapter)) {
            return null;
        }
        return new ProfileItemDetails((ProfileAdapter.ProfileViewHolder) holder, (ProfileAdapter) recyclerView.getAdapter());
    }
}
