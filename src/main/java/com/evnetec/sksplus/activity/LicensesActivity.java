/*
 * Shows the third-party licenses screen. A lazily inflated binding supplies four text views.
 * onCreate fills one with a fixed last-updated date and another with the contents of a bundled
 * text asset, after turning its line breaks into HTML breaks. Up navigation is enabled on the
 * action bar and routed through the back dispatcher.
 */
package com.evnetec.sksplus.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.core.widget.NestedScrollView;

import com.evnetec.sksplus.R;

import databinding.LicensesActivityBinding;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlin.text.StringsKt;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class LicensesActivity extends AppCompatActivity {
    public final Lazy binding;

    public LicensesActivity() {
        // Looks up the four required text views in a nested chain. id keeps the last requested id,
        // so the exception below names the first view that is missing. The root must be a
        // NestedScrollView, or the cast fails.
        final class BindingFactory extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                View inflate = LicensesActivity.this
                        .getLayoutInflater()
                        .inflate(
                                R.layout.licenses_activity,
                                null,
                                false);
                int id = R.id.tv_all_licenses;
                TextView textView = ViewBindings.findChildViewById(inflate, id);
                if (textView != null) {
                    id = R.id.tv_intro_licenses;
                    TextView textView1 = ViewBindings.findChildViewById(inflate, id);
                    if (textView1 != null) {
                        id = R.id.tv_last_updated_licenses;
                        TextView textView2 =
                                ViewBindings
                                        .findChildViewById(inflate, id);
                        if (textView2 != null) {
                            id = R.id.tv_title_intro_licenses;
                            TextView textView3 = ViewBindings.findChildViewById(inflate, id);
                            if (textView3 != null) {
                                LicensesActivityBinding binding = new LicensesActivityBinding(
                                        (NestedScrollView) inflate,
                                        textView,
                                        textView1,
                                        textView2,
                                        textView3);
                                return binding;
                            }
                        }
                    }
                }
                String name =
                        inflate.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(name));
            }

            public BindingFactory() {
                super(0);
            }
        }
        // Inflation is deferred until getBinding() is first called in onCreate, when the activity
        // has a context to inflate with.
        this.binding = LazyKt.lazy(new BindingFactory());
    }

    /**
     * Up behaves like Back: the dispatcher handles it, and returning true reports it as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }

    public final LicensesActivityBinding getBinding() {
        return (LicensesActivityBinding) this.binding.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(this.getBinding().rootView);

        // The Up arrow is enabled only when the theme supplies an action bar; without one, no Up
        // control appears.
        androidx.appcompat.app.ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Calendar.set changes only the year, month and day, so the time of day stays at the
        // moment of creation. Only the date part reaches the displayed text.
        Calendar calendar = Calendar.getInstance();
        // The fixed date is formatted in the device locale's default date style.
        calendar.set(2022, Calendar.JANUARY, 21);
        DateFormat dateFormat = java.text.DateFormat.getDateInstance();
        Intrinsics.checkNotNullExpressionValue(dateFormat, "getDateInstance()");
        int stringId = R.string.licenses_last_update;
        Object[] formatArgs = new Object[1];
        Date date = calendar.getTime();
        formatArgs[0] = dateFormat.format(date);
        // getString substitutes the formatted date into the licenses_last_update resource.
        String lastUpdate = this.getString(stringId, formatArgs);
        this.getBinding().tvLastUpdatedLicenses.setText(lastUpdate);

        try {
            // A missing asset or a read error lands in the IOException handler, which leaves the
            // licenses text empty.
            InputStream file = this.getAssets().open("thirdy-parties-licenses.txt");
            Intrinsics.checkNotNullExpressionValue(
                    file, "assets.open(\"thirdy-parties-licenses.txt\")"
            );
            InputStreamReader inputStreamReader =
                    new InputStreamReader(
                            file, kotlin.text.Charsets.UTF_8);
            // readText consumes the whole stream through an 8192-character buffer, decoding it as
            // UTF-8.
            String content =
                    kotlin.io.TextStreamsKt.readText(
                            new java.io.BufferedReader(inputStreamReader, 8192)
                    );
            TextView licensesView = this.getBinding().tvAllLicenses;
            Intrinsics.checkNotNullParameter(content, "text");
            // Newlines become <br/> because HTML parsing collapses plain whitespace; without this
            // step the file would render as one paragraph. Any < or & characters in the file are
            // parsed as markup too.
            String htmlText = StringsKt.replace(content, "\n", "<br/>", false);
            Spanned text;
            // Before API 24 only the one-argument fromHtml exists. From API 24 on,
            // FROM_HTML_MODE_LEGACY is passed, which keeps the older separation between block
            // elements.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                text = Html.fromHtml(htmlText);
                Intrinsics.checkNotNullExpressionValue(text, "{\n            Html.fromHtml(textFinal)\n        }");
            } else {
                text = Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY);

                Intrinsics.checkNotNullExpressionValue(text, "{\n            Html.fromH\u2026ML_MODE_LEGACY)\n        }");
            }

            licensesView.setText(text);
        } catch (IOException e) {
            this.getBinding().tvAllLicenses.setText("");
        }

    }
}
