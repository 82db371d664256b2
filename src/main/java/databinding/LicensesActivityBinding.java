/*
 * Holds the views of the licenses screen as final fields set by the constructor. It does not
 * implement ViewBinding, and the root is reached through rootView.
 */
package databinding;

import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

/**
 * View binding of layout licenses_activity (views in id order).
 */
public final class LicensesActivityBinding {
    public final NestedScrollView rootView;
    public final TextView tvAllLicenses;
    public final TextView tvIntroLicenses;
    public final TextView tvLastUpdatedLicenses;
    public final TextView tvTitleIntroLicenses;

    /**
     * Stores the arguments without checks. The four TextViews share one type, so the compiler does
     * not catch a wrong order.
     */
    public LicensesActivityBinding(NestedScrollView rootView, TextView tvAllLicenses, TextView tvIntroLicenses,
                                   TextView tvLastUpdatedLicenses, TextView tvTitleIntroLicenses) {
        this.rootView = rootView;
        this.tvAllLicenses = tvAllLicenses;
        this.tvIntroLicenses = tvIntroLicenses;
        this.tvLastUpdatedLicenses = tvLastUpdatedLicenses;
        this.tvTitleIntroLicenses = tvTitleIntroLicenses;
    }
}
