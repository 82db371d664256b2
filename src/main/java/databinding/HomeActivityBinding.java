/*
 * Carries the views of the home screen. The constructor takes the 24 views named after their
 * layout ids, then fills a second set of fields that point to eleven of those same objects under
 * shorter names. Both names of a pair refer to one view, so a change made through either is seen
 * through the other, and a wrong argument in the constructor breaks both names at once. The class
 * does no lookup: whoever builds it passes every view in, and getRoot hands back the
 * ConstraintLayout root.
 */
package databinding;

import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * View binding of layout home_activity (HomeActivity inflates it). The fields after the id-named
 * ones are the names HomeActivityCallback reads; each is the same view as its id-named field.
 */
public final class HomeActivityBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AdView adView;
    public final AppBarLayout appBarLayout;
    public final TextView appVersion;
    public final ScrollView containerMain;
    public final FloatingActionButton fabLogs;
    public final TextView homeFragmentIpLocalText;
    public final TextView homeFragmentProfileName;
    public final ImageView imageView;
    public final ImageView imageView2;
    public final TextInputEditText inputPasswdEdit;
    public final TextInputEditText inputUserEdit;
    public final ConstraintLayout linearLayout;
    public final MaterialCardView loginPanelMain;
    public final AppCompatButton mainStarterButton;
    public final MaterialCardView mcvMessageForUsers;
    public final MaterialCardView mcvMessageTop;
    public final MaterialCardView profileLayoutCardView;
    public final MaterialCardView profileListCardView;
    public final TextView stateConnectionText;
    public final TextInputLayout tilPasswdEdit;
    public final TextInputLayout tilUserEdit;
    public final MaterialToolbar toolbarMain;
    public final TextView tvMessageForUsers;

    /**
     * These short names are set from the constructor's own arguments and are not passed in
     * separately, so none of them is a distinct view.
     */
    public final AppCompatButton startButton;
    public final MaterialCardView profileCard;
    public final TextView profileName;
    public final TextView messageText;
    public final MaterialCardView messageContainer;
    public final TextInputEditText userName;
    public final TextInputEditText userPassword;
    public final TextInputLayout userNameLayout;
    public final TextInputLayout userPasswordLayout;
    public final TextView stateText;
    public final TextView localIpText;

    /**
     * Parameters follow the field order. Several share a type, such as five TextViews, five
     * MaterialCardViews and two ImageViews, so swapped arguments compile and show up at run time
     * as the wrong view being changed.
     */
    public HomeActivityBinding(ConstraintLayout rootView, AdView adView, AppBarLayout appBarLayout,
            TextView appVersion, ScrollView containerMain, FloatingActionButton fabLogs,
            TextView homeFragmentIpLocalText, TextView homeFragmentProfileName, ImageView imageView,
            ImageView imageView2, TextInputEditText inputPasswdEdit, TextInputEditText inputUserEdit,
            ConstraintLayout linearLayout, MaterialCardView loginPanelMain, AppCompatButton mainStarterButton,
            MaterialCardView mcvMessageForUsers, MaterialCardView mcvMessageTop,
            MaterialCardView profileLayoutCardView, MaterialCardView profileListCardView,
            TextView stateConnectionText, TextInputLayout tilPasswdEdit, TextInputLayout tilUserEdit,
            MaterialToolbar toolbarMain, TextView tvMessageForUsers) {
        this.rootView = rootView;
        this.adView = adView;
        this.appBarLayout = appBarLayout;
        this.appVersion = appVersion;
        this.containerMain = containerMain;
        this.fabLogs = fabLogs;
        this.homeFragmentIpLocalText = homeFragmentIpLocalText;
        this.homeFragmentProfileName = homeFragmentProfileName;
        this.imageView = imageView;
        this.imageView2 = imageView2;
        this.inputPasswdEdit = inputPasswdEdit;
        this.inputUserEdit = inputUserEdit;
        this.linearLayout = linearLayout;
        this.loginPanelMain = loginPanelMain;
        this.mainStarterButton = mainStarterButton;
        this.mcvMessageForUsers = mcvMessageForUsers;
        this.mcvMessageTop = mcvMessageTop;
        this.profileLayoutCardView = profileLayoutCardView;
        this.profileListCardView = profileListCardView;
        this.stateConnectionText = stateConnectionText;
        this.tilPasswdEdit = tilPasswdEdit;
        this.tilUserEdit = tilUserEdit;
        this.toolbarMain = toolbarMain;
        this.tvMessageForUsers = tvMessageForUsers;

        // Aliases are assigned after the id-named fields from the same parameters, so each pair
        // holds one object.
        this.startButton = mainStarterButton;
        // profileCard is profileListCardView, not profileLayoutCardView. The two share a type, so
        // mixing them up would compile.
        this.profileCard = profileListCardView;
        this.profileName = homeFragmentProfileName;
        // messageText and messageContainer come from the ForUsers pair, not from mcvMessageTop.
        this.messageText = tvMessageForUsers;
        this.messageContainer = mcvMessageForUsers;
        // userName and userPassword are the TextInputEditTexts, while userNameLayout and
        // userPasswordLayout below are the TextInputLayout fields.
        this.userName = inputUserEdit;
        this.userPassword = inputPasswdEdit;
        this.userNameLayout = tilUserEdit;
        this.userPasswordLayout = tilPasswdEdit;
        this.stateText = stateConnectionText;
        this.localIpText = homeFragmentIpLocalText;
    }

    /**
     * Returns the ConstraintLayout root, a narrower type than ViewBinding's View, so callers need
     * no cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
