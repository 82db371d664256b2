package app.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.Objects;

import resources.ResourceStrings;

public class ViewBindings {

    /**
     * Returns the entry of mapped at the first index where connector equals target, or null if there is none.
     */
    public static String findMappedValue(String target, String[] connector, String[] mapped) {
        // Entries past the shorter array are ignored.
        int minLength = Math.min(connector.length, mapped.length);
        for (int i = 0; i < minLength; i++) {
            String connectorIndexVal = connector[i];
            // A null target matches a null connector entry. The first match wins.
            if ((target == null && connectorIndexVal == null) || (target != null && target.equals(connectorIndexVal))) {
                return mapped[i];
            }
        }
        return null;
    }

    /**
     * Looks up the google_app_id string resource, in the given package or the context's default one.
     */
    public static String getGoogleAppId(Context context, String gmsAppId, String applicationId) {
        Objects.requireNonNull(context, "null reference");
        // A null or empty applicationId falls back to the context's package name.
        return ResourceStrings.getString("google_app_id", context.getResources(), TextUtils.isEmpty(applicationId) ? ResourceStrings.getPackageName(context) : applicationId);
    }
}
