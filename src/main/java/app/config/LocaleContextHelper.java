/*
 * Builds a Context whose resources use the language stored under "languageDefaultKey". "system" or
 * a missing value takes the first system locale. A six-character value with "-r" at positions 2 to
 * 3, in any case, splits into language and region, so "pt-rBR" gives Locale("pt", "BR"). Any other
 * value is used whole as the language code. The chosen locale also becomes the process-wide
 * default, and the caller's context keeps its own configuration because a copy is changed.
 */
package app.config;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import checks.NullChecks;

import androidx.core.os.ConfigurationCompat;

import dao.PrefsStore;

import java.util.Locale;

import kotlin.text.StringsKt;

public final class LocaleContextHelper {
    public static final Context applyLanguage(Context context) {
        PrefsStore prefsStore = new PrefsStore(context);
        String language = prefsStore.getDefaultPreferences().getString("languageDefaultKey", "system");
        // Keeps null out of the comparisons below, treating it like "system".
        if (language == null) {
            language = "system";
        }
        Locale locale;
        if (NullChecks.areEqual(language, "system")) {
            locale = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0);
        } else if (language.length() == 6) {
            // a tag of the form "xx-rYY" carries a region
            String separator = language.substring(2, 4);
            NullChecks.checkNotNullValue(separator, "this as java.lang.String\u2026ing(startIndex, endIndex)");
            if (StringsKt.equals(separator, "-r", true)) {
                String languageCode = language.substring(0, 2);
                NullChecks.checkNotNullValue(languageCode, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                String regionCode = language.substring(4, 6);
                NullChecks.checkNotNullValue(regionCode, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                locale = new Locale(languageCode, regionCode);
            } else {
                // A six-character value without "-r", such as "abcdef", becomes the language code
                // whole.
                locale = new Locale(language);
            }
        } else {
            locale = new Locale(language);
        }
        // Changes the default for the whole process, not just the returned context.
        Locale.setDefault(locale);
        Configuration configuration = context.getResources().getConfiguration();
        // A copy, so the resources of the passed context keep their locale.
        Configuration newConfiguration = new Configuration(configuration);
        newConfiguration.setLocale(locale);
        Context localizedContext = context.createConfigurationContext(newConfiguration);
        NullChecks.checkNotNullValue(localizedContext, "context1.createConfigurationContext(config)");
        return localizedContext;
    }
}
