package common;

import java.util.regex.Pattern;

/**
 * Address checks for the profile fields: IP addresses and host names.
 */
public final class Validators {
    /** A host name: dot-separated labels of letters, digits and inner hyphens. */
    public static final Pattern hostPattern = Pattern.compile(
            "^(?=.{1,253}$)([a-zA-Z0-9]([a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?)(\\.[a-zA-Z0-9]([a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?)*$");

    private static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9]?[0-9])\\.){3}(25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9]?[0-9])$");

    /**
     * Accepts hex digits, colons and dots with at least one colon somewhere, e.g. "::1" or
     * "fe80::1". The number of groups is not checked.
     */
    private static final Pattern IPV6 = Pattern.compile("^[0-9a-fA-F:]*:[0-9a-fA-F:.]*$");

    private Validators() {
    }

    public static boolean isIpAddress(String value) {
        // A null value gives false rather than throwing.
        return value != null && (IPV4.matcher(value).matches() || IPV6.matcher(value).matches());
    }
}
