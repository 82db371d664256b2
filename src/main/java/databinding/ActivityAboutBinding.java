/*
 * Holds the views of the about screen in final fields, each set once by the constructor from a
 * view the caller has already found. The class looks nothing up and does not implement
 * ViewBinding, so it has no getRoot and code reaches the top view through the root field.
 */
package databinding;

import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

/**
 * View binding of layout about_activity (views in id order).
 */
public final class ActivityAboutBinding {
    public final ScrollView root;
    public final AdView adView2;
    public final TextView titleAppPage;
    public final TextView titleWordKeys;
    public final TextView tvAppDescription;
    public final TextView tvAppPage;
    public final TextView tvAppVersion;
    public final TextView tvContentTranslation;
    public final TextView tvTitleAppDetails;
    public final TextView tvTitleAppVersion;
    public final TextView tvTitleSpecialThanks;
    public final TextView tvWordKeys;

    /**
     * Stores each argument as given, with no null check, so a view the caller failed to find
     * becomes a null field that fails later, when it is read. Ten of the arguments are TextViews,
     * so two of them passed in the wrong order still compile.
     */
    public ActivityAboutBinding(ScrollView root, AdView adView2, TextView titleAppPage, TextView titleWordKeys,
                                TextView tvAppDescription, TextView tvAppPage, TextView tvAppVersion,
                                TextView tvContentTranslation, TextView tvTitleAppDetails,
                                TextView tvTitleAppVersion, TextView tvTitleSpecialThanks, TextView tvWordKeys) {
        this.root = root;
        this.adView2 = adView2;
        this.titleAppPage = titleAppPage;
        this.titleWordKeys = titleWordKeys;
        this.tvAppDescription = tvAppDescription;
        this.tvAppPage = tvAppPage;
        this.tvAppVersion = tvAppVersion;
        this.tvContentTranslation = tvContentTranslation;
        this.tvTitleAppDetails = tvTitleAppDetails;
        this.tvTitleAppVersion = tvTitleAppVersion;
        this.tvTitleSpecialThanks = tvTitleSpecialThanks;
        this.tvWordKeys = tvWordKeys;
    }
}
