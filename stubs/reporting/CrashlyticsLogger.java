// Stand-in for Firebase Crashlytics' Logger (not served here; called reporting.CrashlyticsLogger).
package reporting;

import android.util.Log;

public final class CrashlyticsLogger {
    public static final CrashlyticsLogger INSTANCE = new CrashlyticsLogger();

    private CrashlyticsLogger() {
    }

    public void log(String message) {
        Log.d("FirebaseCrashlytics", message);
    }

    public void logError(String message) {
        Log.e("FirebaseCrashlytics", message);
    }
}
