/*
 * Inflates the profile list layout and checks that its add button and recycler view exist, then
 * hands both, with the root, to the constructor. A missing view ends in an exception instead of a
 * binding with null fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evnetec.sksplus.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/** View binding of layout activity_profile_list (ProfileListActivity). */
public final class ActivityProfileListBinding implements ViewBinding {
    public final CoordinatorLayout rootView;
    public final FloatingActionButton fabAdd;
    public final RecyclerView profileListProfilesRecycler;

    public ActivityProfileListBinding(CoordinatorLayout rootView, FloatingActionButton fabAdd,
            RecyclerView profileListProfilesRecycler) {
        this.rootView = rootView;
        this.fabAdd = fabAdd;
        this.profileListProfilesRecycler = profileListProfilesRecycler;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static ActivityProfileListBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the layout's own root, unattached, and
        // applies no parent layout params.
        View view = inflater.inflate(R.layout.activity_profile_list, null, false);
        // id always holds the id looked up last, so the exception below names the first view that
        // was not found.
        int id = R.id.fab_add;
        FloatingActionButton fabAdd = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (fabAdd != null) {
            id = R.id.profile_list_profilesRecycler;
            RecyclerView recycler = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (recycler != null) {
                // The cast assumes the layout's root is a CoordinatorLayout.
                return new ActivityProfileListBinding((CoordinatorLayout) view, fabAdd, recycler);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
