package databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

/**
 * View binding of the advanced profile fragment (ProfileAdvancedFragment): its root and the proxy
 * password field that CheckedChangeListener shows or hides.
 */
public final class ProfileAdvancedBinding implements ViewBinding {
    /**
     * Typed as View, so getRoot() gives callers no layout type. authPasswd is the only child this
     * binding exposes.
     */
    public final View rootView;
    public final TextInputLayout authPasswd;

    public ProfileAdvancedBinding(View rootView, TextInputLayout authPasswd) {
        this.rootView = rootView;
        this.authPasswd = authPasswd;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
