/*
 * Shows Profile2 items in a RecyclerView, binding each to a profile_list_item row with its type
 * description, name and three state markers. The single selectedProfile, matched by id, lights
 * v_selected when selectionEnabled is true; the SelectionTracker's selection sets the row's
 * activated state; and any non-null config protection selects the lock icon. The ListAdapter base
 * diffs submitted lists with DIFF_CALLBACK. The public fields are read during binding, so changing
 * them affects a row only once it is rebound. Card clicks go to ProfileCardClickListener and
 * menu-button clicks to ProfileClickListener, each built with this adapter.
 */
package app.profile.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.ProfileClickListener;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.evnetec.sksplus.R;

import databinding.ProfileListItemBinding;

import app.profile.Profile2;

import androidx.recyclerview.selection.SelectionTracker;

import androidx.viewbinding.ViewBindings;

import java.util.Objects;

public final class ProfileAdapter extends ListAdapter<Profile2, ProfileAdapter.ProfileViewHolder> {

    /** Diff callback used to update the list */
    public static final DiffUtil.ItemCallback<Profile2> DIFF_CALLBACK = new DiffUtil.ItemCallback<Profile2>() {
        @Override
        public boolean areContentsTheSame(Profile2 oldItem, Profile2 newItem) {
            // Decides whether a matched row needs rebinding, using Profile2.equals.
            return Objects.equals(oldItem, newItem);
        }

        @Override
        public boolean areItemsTheSame(Profile2 oldItem, Profile2 newItem) {
            // Rows are matched by id, so two profiles with the same id but unequal contents make
            // the row rebind rather than be removed and reinserted.
            return oldItem.getId() == newItem.getId();
        }
    };

    /** Listener for profile actions that should be handled outside (fragment) */
    public interface ProfileActionListener {
        void onProfileClick(View v, Profile2 profile);            // Click profile

        void onProfileMenuClick(View v, Profile2 profile);
    }

    /** Selection tracker of the profile list */
    public SelectionTracker<Profile2> selectionTracker;

    /** Listener for profile actions */
    public ProfileActionListener listener;

    /** Selected profile, highlighted in the list */
    public Profile2 selectedProfile;

    /** Enable/disable selection view mode */
    public boolean selectionEnabled = true;

    public ProfileAdapter() {
        super(DIFF_CALLBACK);
    }

    @Override
    public void onBindViewHolder(ProfileViewHolder holder, int position) {

        // Get values
        Profile2 profile = getCurrentList().get(position);
        long id = profile.getId();
        Profile2 selected = selectedProfile;
        // Compared by id, so a different Profile2 instance with the same id still counts as the
        // selected one.
        boolean isSelectedProfile = selected != null && id == selected.getId();

        SelectionTracker<Profile2> tracker = selectionTracker;
        // Membership depends on Profile2.equals.
        boolean isSelected = tracker != null && tracker.isSelected(profile);

        // A profile counts as locked whenever getConfigProtect() returns any non-null value.
        boolean isLocked = profile.getConfigProtect() != null;
        // The highlight needs both flags: with selectionEnabled false no row shows it, not even
        // the selected profile.
        boolean isShareEnabled = selectionEnabled && isSelectedProfile;

        ProfileListItemBinding binding = holder.binding;
        // Text fields are rewritten on each bind, since the holder may have shown another profile
        // before.
        binding.profileListAdapterTunnelTypeTextView.setText(profile.getTypeDescription());
        binding.profileListAdapterNameTextView.setText(profile.getName());
        binding.vSelected.setSelected(isShareEnabled);
        binding.ivIconLock.setSelected(isLocked);
        // Activated state on the row root shows tracker selection, kept apart from the selected
        // state used for the single highlighted profile.
        holder.itemView.setActivated(isSelected);
        // Only the first row shows the category header; every other row hides it with GONE, so it
        // takes no space.
        binding.llCategory.setVisibility(position != 0 ? View.GONE : View.VISIBLE);
        // Listener objects are recreated on every bind so they hold the profile bound here; the
        // card listener forwards only while the tracker has no selection.
        binding.profileListAdapterProfileCardView
                .setOnClickListener(new ProfileCardClickListener(this, profile));
        binding.profileListOptionsProfileMenuButton
                .setOnClickListener(new ProfileClickListener(this, holder, profile));
    }

    /**
     * Create view holder for view
     */
    @Override
    public ProfileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent; the root must be a LinearLayout, as the cast below requires.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_list_item, null, false);
        // missingId is set to each id just before looking it up, so the exception at the end names
        // the first view not found; for example, if iv_icon_category is found but iv_icon_lock is
        // not, missingId is R.id.iv_icon_lock when the nesting falls through.
        int missingId = R.id.iv_icon_category;
        AppCompatImageView iconCategory = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_icon_category);
        if (iconCategory != null) {
            missingId = R.id.iv_icon_lock;
            AppCompatImageView iconLock = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_icon_lock);
            if (iconLock != null) {
                missingId = R.id.linearLayout;
                ConstraintLayout linearLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.linearLayout);
                if (linearLayout != null) {
                    missingId = R.id.linearLayout2;
                    ConstraintLayout linearLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.linearLayout2);
                    if (linearLayout2 != null) {
                        missingId = R.id.linearLayout3;
                        ConstraintLayout linearLayout3 = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.linearLayout3);
                        if (linearLayout3 != null) {
                            missingId = R.id.ll_category;
                            RelativeLayout categoryLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.ll_category);
                            if (categoryLayout != null) {
                                missingId = R.id.profile_list_adapterNameTextView;
                                MaterialTextView nameTextView = (MaterialTextView) ViewBindings.findChildViewById(view,
                                        R.id.profile_list_adapterNameTextView);
                                if (nameTextView != null) {
                                    missingId = R.id.profile_list_adapterProfileCardView;
                                    MaterialCardView cardView = (MaterialCardView) ViewBindings.findChildViewById(view,
                                            R.id.profile_list_adapterProfileCardView);
                                    if (cardView != null) {
                                        missingId = R.id.profile_list_adapterTunnelTypeTextView;
                                        TextView tunnelTypeTextView = (TextView) ViewBindings.findChildViewById(view,
                                                R.id.profile_list_adapterTunnelTypeTextView);
                                        if (tunnelTypeTextView != null) {
                                            missingId = R.id.profile_list_optionsProfileMenuButton;
                                            AppCompatImageButton menuButton = (AppCompatImageButton) ViewBindings.findChildViewById(view,
                                                    R.id.profile_list_optionsProfileMenuButton);
                                            if (menuButton != null) {
                                                missingId = R.id.tv_category;
                                                MaterialTextView categoryTextView = (MaterialTextView) ViewBindings.findChildViewById(view,
                                                        R.id.tv_category);
                                                if (categoryTextView != null) {
                                                    missingId = R.id.v_selected;
                                                    // Only v_selected is looked up as a plain View;
                                                    // every other child is cast to its concrete widget
                                                    // class, so a child of the wrong type fails with
                                                    // ClassCastException rather than the missing-view
                                                    // message.
                                                    View selectedView = ViewBindings.findChildViewById(view, R.id.v_selected);
                                                    if (selectedView != null) {
                                                        // All twelve children were found, so the binding is
                                                        // built and the method returns before the exception
                                                        // below.
                                                        LinearLayout root = (LinearLayout) view;
                                                        ProfileListItemBinding binding = new ProfileListItemBinding(root,
                                                                iconCategory, iconLock, linearLayout, linearLayout2,
                                                                linearLayout3, categoryLayout, nameTextView, cardView,
                                                                tunnelTypeTextView, menuButton, categoryTextView,
                                                                selectedView);
                                                        return new ProfileViewHolder(binding);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns missingId into its
        // resource name for the message.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    /** Return profile index from the {@link Profile2} object */
    public final int indexOfProfile(Profile2 profile) {
        // Returns -1 when the profile is not in the current list, using Profile2.equals.
        return getCurrentList().indexOf(profile);
    }

    /**
     * Holder for profile item view
     */
    public final class ProfileViewHolder extends RecyclerView.ViewHolder {
        /**
         * onCreateViewHolder ignores its viewType argument, so every row uses the same layout.
         */
        public static final int viewType = 0;
        public final ProfileListItemBinding binding;

        public ProfileViewHolder(ProfileListItemBinding binding) {
            // The binding's root becomes itemView, which onBindViewHolder sets activated.
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
