package androidx.activity;

/**
 * Shared outline that starts a toString text: a StringBuilder holding the given prefix.
 */
public final class f_2 {
    private f_2() {
    }

    public static StringBuilder a(String prefix) {
        return new StringBuilder(prefix);
    }
}
