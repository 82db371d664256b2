// Stand-in for Google DataTransport's Logging (not served here; called logging.TransportLogging):
// writes to android.util.Log under a "TRuntime." tag.
package logging;

import android.util.Log;

public final class TransportLogging {
    private TransportLogging() {
    }

    public static void debug(String tag, String format, Object arg) {
        Log.d("TRuntime." + tag, String.format(format, arg));
    }

    public static void info(String tag, String message) {
        Log.i("TRuntime." + tag, message);
    }

    public static void error(String tag, String message, Throwable error) {
        Log.e("TRuntime." + tag, message, error);
    }
}
