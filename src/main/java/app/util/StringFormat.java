package app.util;

/**
 * String helper used by the root checks.
 */
public final class StringFormat {
    private StringFormat() {
    }

    /** Returns value between prefix and suffix: surround("[", "1", "]") is "[1]". */
    public static String surround(String prefix, String value, String suffix) {
        // A null argument appears as "null" in the result.
        return prefix + value + suffix;
    }
}
