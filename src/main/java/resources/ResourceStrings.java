/*
 * Resolves a string resource by name through getIdentifier and returns its text, or null when the
 * name or its id cannot be found.
 */
package resources;

import android.content.Context;
import android.content.res.Resources;

/** Looks up a string resource by name in a given package. */
public final class ResourceStrings {
    private ResourceStrings() {
    }

    public static String getString(String name, Resources resources, String packageName) {
        int id = resources.getIdentifier(name, "string", packageName);
        // getIdentifier returns 0 when no string resource of that name exists in the package.
        if (id == 0) {
            return null;
        }
        try {
            return resources.getString(id);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
