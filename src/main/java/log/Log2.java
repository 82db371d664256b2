package log;

import android.util.Log;

/**
 * Logcat helper used by the root checks (warnings and errors under one tag).
 */
public final class Log2 {
    /**
     * Both levels log under this tag, so one logcat filter shows them.
     */
    public static final String TAG = "SksPlus";

    private Log2() {
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
