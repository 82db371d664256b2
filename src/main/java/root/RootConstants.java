package root;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

/**
 * RootBeer's constants (com.scottyab.rootbeer.Const) under the name RootChecks uses. Const is
 * package-private in the library, so its lists are read from it by reflection.
 */
public final class RootConstants {
    /**
     * Looked up by name. If the library renames this class or a field, the first use of
     * RootConstants fails with ExceptionInInitializerError.
     */
    private static final String CONST = "com.scottyab.rootbeer.Const";

    /** Known root management apps (Const.knownRootAppsPackages). */
    public static final String[] rootApps = (String[]) staticField("knownRootAppsPackages");

    /** Apps that need root or hide it (Const.knownDangerousAppsPackages). */
    public static final List<String> moreRootApps = Arrays.asList((String[]) staticField("knownDangerousAppsPackages"));

    /** System paths that must not be mounted writable (Const.pathsThatShouldNotBeWritable). */
    public static final String[] mountPaths = (String[]) staticField("pathsThatShouldNotBeWritable");

    private RootConstants() {
    }

    /** Directories where a su binary is looked for, each ending with a separator (Const.getPaths()). */
    public static String[] suPrefixes() {
        try {
            Method method = Class.forName(CONST).getDeclaredMethod("getPaths");
            // Needed because Const is not accessible outside its package.
            method.setAccessible(true);
            // Static method, so the target is null. Nothing is cached: every call invokes getPaths
            // again.
            return (String[]) method.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object staticField(String name) {
        try {
            Field field = Class.forName(CONST).getDeclaredField(name);
            field.setAccessible(true);
            // Static field, so no instance is passed.
            return field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
