package compat;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import java.io.File;

/** androidx.core ContextCompat (and its API helpers) under the names the tunnel code calls. */
public final class ServiceLauncher {
    /** ContextCompat's own lock object; nothing here needs it held. */
    public static final Object lock = new Object();

    private ServiceLauncher() {
    }

    public static final class DataDirs {
        private DataDirs() {
        }

        public static File getDataDir(Context context) {
            return ContextCompat.getDataDir(context);
        }
    }

    public static final class WorkDirs {
        private WorkDirs() {
        }

        public static File getWorkDir(Context context) {
            return ContextCompat.getNoBackupFilesDir(context);
        }
    }

    public static final class ForegroundServiceStarter {
        private ForegroundServiceStarter() {
        }

        public static void start(Context context, Intent intent) {
            ContextCompat.startForegroundService(context, intent);
        }
    }
}
