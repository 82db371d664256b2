/*
 * Binds the file-select screen. inflate builds the layout, finds the list and progress views by
 * id, and passes them with the root to the private constructor. The constructor is reachable only
 * through inflate, so every instance holds non-null views.
 */
package com.evnetec.sksplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.evnetec.sksplus.R;

/**
 * View binding of layout file_select_activity.
 */
public final class FileSelectActivityBinding {
    private final FrameLayout rootView;
    public final RecyclerView profileListProfilesRecycler;
    public final ProgressBar pbListLoading;

    private FileSelectActivityBinding(FrameLayout rootView, RecyclerView profileListProfilesRecycler, ProgressBar pbListLoading) {
        this.rootView = rootView;
        this.profileListProfilesRecycler = profileListProfilesRecycler;
        this.pbListLoading = pbListLoading;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static FileSelectActivityBinding inflate(LayoutInflater inflater) {
        // There is no parent and no attach, so the caller must add getRoot to a window itself.
        View root = inflater.inflate(R.layout.file_select_activity, null, false);
        // id is reassigned before each lookup. When a view is missing, it still names that view:
        // if the list is found but the progress bar is not, the message names pb_list_loading.
        int id = R.id.profile_listProfilesRecycler;
        RecyclerView recycler = root.findViewById(id);
        if (recycler != null) {
            id = R.id.pb_list_loading;
            ProgressBar progress = root.findViewById(id);
            if (progress != null) {
                // The layout's top element must be a FrameLayout, or this cast throws
                // ClassCastException.
                return new FileSelectActivityBinding((FrameLayout) root, recycler, progress);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
