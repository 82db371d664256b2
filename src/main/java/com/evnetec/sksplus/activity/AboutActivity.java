/*
 * Builds and runs an About screen that shows the app's name, description and version, a
 * special-thanks text read from a bundled asset, and, unless a stored preference turns ads off, a
 * banner ad. The view binding, app name and store URL are each computed lazily on first use and
 * then reused. onCreate reads prefsStore, which must be assigned beforehand, and sets showAds,
 * which onPause, onResume and onDestroy then check before touching the ad view. The options menu
 * opens a licenses screen, opens the app's store page, or shares the store link through a chooser.
 */
package com.evnetec.sksplus.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.google.android.gms.ads.AdRequest;

import com.google.android.gms.ads.AdView;
import com.evnetec.sksplus.R;

import databinding.ActivityAboutBinding;

import kotlin.jvm.functions.Function0;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import kotlin.jvm.internal.Lambda;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.listeners.AboutActivityBase;

import androidx.core.content.pm.PackageInfoCompat;

import dao.PrefsStore;

import share.ShareIntentBuilder;

import kotlin.io.TextStreamsKt;

import kotlin.text.StringsKt;
import kotlin.text.Charsets;

import checks.NullChecks;

import androidx.viewbinding.ViewBindings;

public final class AboutActivity extends AboutActivityBase {

    /**
     * Nothing is inflated until the first getBinding call (in onCreate), and every later call
     * returns that same binding.
     */
    public final Lazy bindingDelegate = LazyKt.lazy(new BindingInitializer());

    public final Lazy appNameDelegate = LazyKt.lazy(new AppNameInitializer());

    public final Lazy playStoreUrlDelegate = LazyKt.lazy(new PlayStoreUrlInitializer());

    /**
     * Must be assigned before onCreate runs, because onCreate reads it and throws through
     * throwUninitializedProperty when it is still null.
     */
    public PrefsStore prefsStore;

    /**
     * Set once in onCreate from the stored preference; the lifecycle callbacks only call pause,
     * resume or destroy on the ad view when this is true, which means an ad was requested.
     */
    public boolean showAds;

    /** Inflates the layout and binds every required child view. */
    private final class BindingInitializer extends Lambda implements Function0 {
        BindingInitializer() {
            super(0);
        }

        @Override
        public Object invoke() {
            // Inflated with a null parent and attachToRoot false, so the detached root is returned
            // and onCreate attaches it with setContentView.
            View view = AboutActivity.this.getLayoutInflater().inflate(R.layout.about_activity, null, false);
            // id always holds the view being looked up, so when a lookup fails, the code after the
            // nested checks reports that view; for example, if tv_app_page is absent, id was set
            // to R.id.tv_app_page just before the failed check and the message names it.
            int id = R.id.adView2;
            AdView adView2 = ViewBindings.findChildViewById(view, R.id.adView2);
            if (adView2 != null) {
                id = R.id.title_app_page;
                TextView titleAppPage = ViewBindings.findChildViewById(view, R.id.title_app_page);
                if (titleAppPage != null) {
                    id = R.id.title_word_keys;
                    TextView titleWordKeys = ViewBindings.findChildViewById(view, R.id.title_word_keys);
                    if (titleWordKeys != null) {
                        id = R.id.tv_app_description;
                        TextView tvAppDescription = ViewBindings.findChildViewById(view, R.id.tv_app_description);
                        if (tvAppDescription != null) {
                            id = R.id.tv_app_page;
                            TextView tvAppPage = ViewBindings.findChildViewById(view, R.id.tv_app_page);
                            if (tvAppPage != null) {
                                id = R.id.tv_app_version;
                                TextView tvAppVersion = ViewBindings.findChildViewById(view, R.id.tv_app_version);
                                if (tvAppVersion != null) {
                                    id = R.id.tv_content_translation;
                                    TextView tvContentTranslation = ViewBindings.findChildViewById(view,
                                            R.id.tv_content_translation);
                                    if (tvContentTranslation != null) {
                                        id = R.id.tv_title_app_details;
                                        TextView tvTitleAppDetails = ViewBindings.findChildViewById(view,
                                                R.id.tv_title_app_details);
                                        if (tvTitleAppDetails != null) {
                                            id = R.id.tv_title_app_version;
                                            TextView tvTitleAppVersion = ViewBindings.findChildViewById(view,
                                                    R.id.tv_title_app_version);
                                            if (tvTitleAppVersion != null) {
                                                id = R.id.tv_title_special_thanks;
                                                TextView tvTitleSpecialThanks = ViewBindings.findChildViewById(view,
                                                        R.id.tv_title_special_thanks);
                                                if (tvTitleSpecialThanks != null) {
                                                    id = R.id.tv_word_keys;
                                                    TextView tvWordKeys = ViewBindings.findChildViewById(view,
                                                            R.id.tv_word_keys);
                                                    if (tvWordKeys != null) {
                                                        // The root is cast to ScrollView, so a layout whose
                                                        // root is another type fails here with a
                                                        // ClassCastException.
                                                        return new ActivityAboutBinding((ScrollView) view, adView2,
                                                                titleAppPage, titleWordKeys, tvAppDescription,
                                                                tvAppPage, tvAppVersion, tvContentTranslation,
                                                                tvTitleAppDetails, tvTitleAppVersion,
                                                                tvTitleSpecialThanks, tvWordKeys);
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
            // Reached only when one of the lookups returned null; the resource name makes the
            // missing view easy to find in the layout.
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }

    private final class AppNameInitializer extends Lambda implements Function0 {
        AppNameInitializer() {
            super(0);
        }

        @Override
        public Object invoke() {
            return AboutActivity.this.getString(R.string.app_name);
        }
    }

    private final class PlayStoreUrlInitializer extends Lambda implements Function0 {
        PlayStoreUrlInitializer() {
            super(0);
        }

        @Override
        public Object invoke() {
            // Passes the fixed store-details prefix and this app's package name to
            // NullChecks.concat; both the rate and share menu items use the result.
            return NullChecks.concat("http://play.google.com/store/apps/details?id=",
                    AboutActivity.this.getPackageName());
        }
    }

    public final ActivityAboutBinding getBinding() {
        return (ActivityAboutBinding) bindingDelegate.getValue();
    }

    public final String getAppName() {
        return (String) appNameDelegate.getValue();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow goes through the back dispatcher, so it acts the same as the back button,
        // including any registered back callbacks; returning true marks the navigation as handled.
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // This first getBinding call triggers the inflation in BindingInitializer.
        setContentView(getBinding().root);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        PrefsStore store = prefsStore;
        if (store == null) {
            NullChecks.throwUninitializedProperty("prefsStore");
            throw null;
        }
        // showAds is the inverse of the stored flag, so ads are on unless the user has turned them
        // off.
        showAds = !store.isAdsDisabled();
        getBinding().tvTitleAppDetails.setText(getString(R.string.title_app_details, getAppName()));
        TextView textView = getBinding().tvAppDescription;
        textView.setText(getString(R.string.app_description, getAppName()));
        try {
            // Flags 0 asks for basic package details only; looking up the app's own package should
            // succeed, but the catch below covers NameNotFoundException.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String str = packageInfo.versionName;
            // getLongVersionCode returns a long, and the int cast keeps its low 32 bits; a version
            // code of 42 is shown as 42.
            int versionCode = (int) PackageInfoCompat.getLongVersionCode(packageInfo);
            textView = getBinding().tvAppVersion;
            textView.setText(getString(R.string.app_version, str, versionCode));
        } catch (PackageManager.NameNotFoundException e) {
            textView = getBinding().tvAppVersion;
            // The fallback text is a literal, not a string resource, so it is not translated.
            textView.setText("Unknown");
        }
        // The asset stream is closed when the block ends, on a read error too.
        try (InputStream open = getAssets().open("special-thanks.txt")) {
            NullChecks.checkExpressionNotNull(open, "assets.open(\"special-thanks.txt\")");
            // Reads the whole asset into one string, decoding it as UTF-8 through a buffer of 8192
            // characters.
            String text = TextStreamsKt.readText(new BufferedReader(new InputStreamReader(open, Charsets.UTF_8), 8192));
            TextView textView2 = getBinding().tvContentTranslation;
            NullChecks.checkParameterNotNull(text, "text");
            // HTML rendering folds line breaks into spaces, so each newline becomes a br tag to
            // keep the file's lines; for example, "A\nB" becomes "A<br/>B" and shows on two lines.
            String replace = StringsKt.replace(text, "\n", "<br/>", false);
            // The single-argument fromHtml is used before Android N; from N onward the overload
            // with FROM_HTML_MODE_LEGACY is called.
            textView2.setText(Build.VERSION.SDK_INT < Build.VERSION_CODES.N ? Html.fromHtml(replace) : Html.fromHtml(replace, Html.FROM_HTML_MODE_LEGACY));
        } catch (IOException e2) {
            textView = getBinding().tvContentTranslation;
            textView.setText("");
        }
        // The ad view is made visible and an ad requested only when ads are allowed; the early
        // return skips the GONE below, which otherwise hides the empty ad space.
        if (showAds) {
            getBinding().adView2.setVisibility(View.VISIBLE);
            AdView adView = getBinding().adView2;
            AdRequest request = new AdRequest.Builder().build();
            adView.loadAd(request);
            return;
        }
        getBinding().adView2.setVisibility(View.GONE);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        NullChecks.checkParameterNotNull(menu, "menu");
        getMenuInflater().inflate(R.menu.about_menu, menu);
        // The menu is inflated before super is called, and true is returned so it is always shown.
        super.onCreateOptionsMenu(menu);
        return true;
    }

    public void onPause() {
        super.onPause();
        if (showAds) {
            // Guarded by showAds, so the ad view is paused only if an ad was loaded in onCreate.
            getBinding().adView2.pause();
        }
    }

    public void onResume() {
        super.onResume();
        if (showAds) {
            getBinding().adView2.resume();
        }
    }

    public void onDestroy() {
        super.onDestroy();
        if (showAds) {
            // The ad is destroyed after super.onDestroy, and only when it was loaded.
            getBinding().adView2.destroy();
        }
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        NullChecks.checkParameterNotNull(menuItem, "item");
        switch (menuItem.getItemId()) {
            case R.id.miLicensesApp:
                startActivity(new Intent(this, LicensesActivity.class));
                return true;
            case R.id.miRateApp:
                // The store URL is computed once by the lazy delegate; if no app can handle this
                // VIEW intent, startActivity throws ActivityNotFoundException.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse((String) playStoreUrlDelegate.getValue()));
                // FLAG_ACTIVITY_NEW_TASK opens the store page in its own task instead of this
                // app's back stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                return true;
            case R.id.miShareLink:
                // The builder is set up with plain-text type, a chooser title, a subject naming
                // the app and the store URL as text, and is then launched through a chooser so the
                // user picks the target app.
                ShareIntentBuilder shareBuilder = new ShareIntentBuilder(this);
                shareBuilder.intent.setType("text/plain");
                shareBuilder.chooserTitle = shareBuilder.context.getText(R.string.share_with);
                String string = getString(R.string.title_share_app_link, getAppName());
                shareBuilder.intent.putExtra("android.intent.extra.SUBJECT", string);
                String str = (String) playStoreUrlDelegate.getValue();
                shareBuilder.intent.putExtra("android.intent.extra.TEXT", (CharSequence) str);
                shareBuilder.context.startActivity(Intent.createChooser(shareBuilder.buildIntent(), shareBuilder.chooserTitle));
                return true;
            default:
                // Other items, including the home button, go to the superclass.
                return super.onOptionsItemSelected(menuItem);
        }
    }
}
