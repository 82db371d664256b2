// Stand-in for Firebase Crashlytics' shared executors (not served here; called
// crashlytics.ReportExecutors).
package crashlytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ReportExecutors {
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private ReportExecutors() {
    }
}
