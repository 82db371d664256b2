/*
 * Holds the views of one profile row. The constructor takes the row's LinearLayout root and the
 * twelve views inside it, and getRoot hands that root out. Fields are set once and never
 * reassigned, so a binding stays tied to the row it was built from.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

/** View binding of layout profile_list_item (one row of the profile list). */
public final class ProfileListItemBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final AppCompatImageView ivIconCategory;
    public final AppCompatImageView ivIconLock;
    /**
     * linearLayout, linearLayout2 and linearLayout3 are typed ConstraintLayout, whatever their
     * names say.
     */
    public final ConstraintLayout linearLayout;
    public final ConstraintLayout linearLayout2;
    public final ConstraintLayout linearLayout3;
    public final RelativeLayout llCategory;
    public final MaterialTextView profileListAdapterNameTextView;
    public final MaterialCardView profileListAdapterProfileCardView;
    public final TextView profileListAdapterTunnelTypeTextView;
    public final AppCompatImageButton profileListOptionsProfileMenuButton;
    public final MaterialTextView tvCategory;
    /**
     * vSelected is typed as a plain View, so without a cast only View methods such as
     * setVisibility or setBackgroundColor apply to it.
     */
    public final View vSelected;

    /**
     * Three ConstraintLayouts, two AppCompatImageViews and two MaterialTextViews share types, so
     * any of those can be passed in the wrong order without a compile error.
     */
    public ProfileListItemBinding(LinearLayout rootView, AppCompatImageView ivIconCategory,
            AppCompatImageView ivIconLock, ConstraintLayout linearLayout, ConstraintLayout linearLayout2,
            ConstraintLayout linearLayout3, RelativeLayout llCategory, MaterialTextView profileListAdapterNameTextView,
            MaterialCardView profileListAdapterProfileCardView, TextView profileListAdapterTunnelTypeTextView,
            AppCompatImageButton profileListOptionsProfileMenuButton, MaterialTextView tvCategory, View vSelected) {
        this.rootView = rootView;
        this.ivIconCategory = ivIconCategory;
        this.ivIconLock = ivIconLock;
        this.linearLayout = linearLayout;
        this.linearLayout2 = linearLayout2;
        this.linearLayout3 = linearLayout3;
        this.llCategory = llCategory;
        this.profileListAdapterNameTextView = profileListAdapterNameTextView;
        this.profileListAdapterProfileCardView = profileListAdapterProfileCardView;
        this.profileListAdapterTunnelTypeTextView = profileListAdapterTunnelTypeTextView;
        this.profileListOptionsProfileMenuButton = profileListOptionsProfileMenuButton;
        this.tvCategory = tvCategory;
        this.vSelected = vSelected;
    }

    /**
     * Covariant return: callers get the LinearLayout without casting.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
