/*
 * Holds the views of one inflated export screen in final fields that the constructor sets once. It
 * takes 22 views in a fixed order. The last six fields get no arguments of their own; they are
 * copied from earlier parameters at the end of the constructor. An alias therefore always refers
 * to the same object as its source, and changes through either name act on one view. The class
 * does no inflation or lookup, so it holds exactly what its caller passes.
 */
package bindings;

import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * View binding of layout config_export_activity (BlockConfigActivity). The listeners read some views
 * under second names: profileTextInput is nameEdit, protectTextInput and editText are messageEdit,
 * credentialsSwitch is blockAuthEdition, validitySwitch is validityCheck, validityLabel is
 * validityText.
 */
public final class ActivityConfigExportBinding {
    /**
     * The layout's top view. Unlike FileSelectActivityBinding, there is no getRoot method, so
     * callers read this field directly.
     */
    public final ScrollView root;
    public final AppCompatCheckBox blockAuthEdition;
    public final AppCompatCheckBox blockRootCheck;
    public final FloatingActionButton exportButton;
    public final TextInputLayout layoutMessageEdit;
    public final ConstraintLayout mainLinearLayout;
    public final TextInputEditText messageEdit;
    public final TextInputEditText nameEdit;
    public final AppCompatCheckBox validityCheck;
    public final TextView validityText;
    public final AppCompatCheckBox onlyMobileData;
    public final AppCompatCheckBox onlyPlaystore;
    public final AppCompatImageView ivIconWarn;
    public final LinearLayout llValidaty;
    public final LinearLayout llWarningMessage;
    public final MaterialCardView mcvExtra;
    public final MaterialCardView mcvProfileName;
    public final MaterialCardView mcvSecurity;
    public final TextInputLayout textInputLayout;
    public final TextView tvTitleExtra;
    public final TextView tvTitleSecurity;
    public final TextView tvWarningConfigBlocked;

    /**
     * None of the following fields is a new view. Each is null exactly when its source argument
     * is.
     */
    public final TextInputEditText profileTextInput;
    public final TextInputEditText protectTextInput;
    /**
     * editText and protectTextInput both hold messageEdit, so three names reach the one message
     * field.
     */
    public final TextInputEditText editText;
    public final AppCompatCheckBox credentialsSwitch;
    public final AppCompatCheckBox validitySwitch;
    public final TextView validityLabel;

    /**
     * Several neighbouring arguments share a type, such as blockAuthEdition and blockRootCheck, or
     * messageEdit and nameEdit. Callers must keep this order, because a swap still compiles and
     * files the views under the wrong names.
     */
    public ActivityConfigExportBinding(ScrollView root, AppCompatCheckBox blockAuthEdition, AppCompatCheckBox blockRootCheck,
                                       FloatingActionButton exportButton, TextInputLayout layoutMessageEdit,
                                       ConstraintLayout mainLinearLayout, TextInputEditText messageEdit,
                                       TextInputEditText nameEdit, AppCompatCheckBox validityCheck,
                                       TextView validityText, AppCompatCheckBox onlyMobileData, AppCompatCheckBox onlyPlaystore,
                                       AppCompatImageView ivIconWarn, LinearLayout llValidaty, LinearLayout llWarningMessage,
                                       MaterialCardView mcvExtra, MaterialCardView mcvProfileName,
                                       MaterialCardView mcvSecurity, TextInputLayout textInputLayout, TextView tvTitleExtra,
                                       TextView tvTitleSecurity, TextView tvWarningConfigBlocked) {
        // These are plain stores with no checks; a null argument is kept as null.
        this.root = root;
        this.blockAuthEdition = blockAuthEdition;
        this.blockRootCheck = blockRootCheck;
        this.exportButton = exportButton;
        this.layoutMessageEdit = layoutMessageEdit;
        this.mainLinearLayout = mainLinearLayout;
        this.messageEdit = messageEdit;
        this.nameEdit = nameEdit;
        this.validityCheck = validityCheck;
        this.validityText = validityText;
        this.onlyMobileData = onlyMobileData;
        this.onlyPlaystore = onlyPlaystore;
        this.ivIconWarn = ivIconWarn;
        this.llValidaty = llValidaty;
        this.llWarningMessage = llWarningMessage;
        this.mcvExtra = mcvExtra;
        this.mcvProfileName = mcvProfileName;
        this.mcvSecurity = mcvSecurity;
        this.textInputLayout = textInputLayout;
        this.tvTitleExtra = tvTitleExtra;
        this.tvTitleSecurity = tvTitleSecurity;
        this.tvWarningConfigBlocked = tvWarningConfigBlocked;
        // The aliases are assigned from the parameters, and all fields are final, so an alias can
        // never differ from its source.
        this.profileTextInput = nameEdit;
        this.protectTextInput = messageEdit;
        this.editText = messageEdit;
        this.credentialsSwitch = blockAuthEdition;
        this.validitySwitch = validityCheck;
        this.validityLabel = validityText;
    }
}
