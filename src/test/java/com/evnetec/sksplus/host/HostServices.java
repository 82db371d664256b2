package com.evnetec.sksplus.host;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * The host's part of Android that Robolectric leaves out: a started or bound service of the app is
 * created (once, as Android keeps one instance), started with the intent, and bound with the binder
 * its onBind returns. Robolectric itself only records those calls. Registered in robolectric.properties.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class HostServices extends ShadowContextImpl {
    /**
     * One controller per service class name, so a second start or bind reaches the same instance,
     * as on a device.
     */
    private static final Map<String, ServiceController<? extends Service>> running = new HashMap<>();
    /**
     * Counts up across all starts so each onStartCommand gets a new id: the first start gets 1. It
     * goes back to 0 on reset.
     */
    private static int startId;
    /** The app the running services belong to: Robolectric runs no @Resetter of a shadow named in robolectric.properties. */
    private static Object app;

    @Implementation
    @Override
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        ServiceController<? extends Service> controller = serviceFor(intent);
        if (controller == null) {
            return super.bindService(intent, connection, flags);
        }
        Service service = controller.get();
        IBinder binder = service.onBind(intent);
        ComponentName name = new ComponentName(service, service.getClass());
        // Posted rather than called here, so the connection hears back only after bindService has
        // returned. A test sees it once the main looper is idled. A null binder from onBind is
        // reported through onNullBinding.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (binder != null) {
                connection.onServiceConnected(name, binder);
            } else {
                connection.onNullBinding(name);
            }
        });
        return true;
    }

    @Implementation
    @Override
    protected ComponentName startService(Intent intent) {
        // Recorded first, so Robolectric's record of started services still shows this intent.
        ComponentName recorded = super.startService(intent);
        start(intent);
        return recorded;
    }

    // Robolectric's startForegroundService records through startService above, which starts the service once.

    private static void start(Intent intent) {
        ServiceController<? extends Service> controller = serviceFor(intent);
        if (controller != null) {
            // Copied because the caller may change its intent before the posted start runs.
            Intent copy = new Intent(intent);
            new Handler(Looper.getMainLooper()).post(() -> controller.withIntent(copy).startCommand(0, ++startId));
        }
    }

    /** The app's running service for the intent, created on first use; null for other packages. */
    private static ServiceController<? extends Service> serviceFor(Intent intent) {
        // The app object is compared by identity, so each test's new application clears what the
        // last one left.
        if (app != RuntimeEnvironment.getApplication()) {
            // A new test's app: the services of the last one are not its own.
            reset();
            app = RuntimeEnvironment.getApplication();
        }
        ComponentName component = intent.getComponent();
        if (component == null) {
            // An implicit intent is resolved through the package manager. With no match it is left
            // to Robolectric, which only records it.
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0);
            if (info == null || info.serviceInfo == null) {
                return null;
            }
            component = new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
        }
        // Services of other packages are never created here.
        if (!component.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
            return null;
        }
        ServiceController<? extends Service> controller = running.get(component.getClassName());
        if (controller == null) {
            try {
                Class<? extends Service> type = Class.forName(component.getClassName()).asSubclass(Service.class);
                // create() runs onCreate only on first use. Later starts and binds reuse this
                // controller.
                controller = Robolectric.buildService(type, intent).create();
            } catch (ClassNotFoundException e) {
                // A component whose class is not on the classpath is only recorded, as before.
                return null;
            }
            running.put(component.getClassName(), controller);
        }
        return controller;
    }

    /** The app's service of the given class if the host has created it. */
    public static <T extends Service> T running(Class<T> type) {
        // After the application has changed, entries still held belong to the last one, so null is
        // returned.
        ServiceController<? extends Service> controller = app == RuntimeEnvironment.getApplication() ? running.get(type.getName()) : null;
        return controller == null ? null : type.cast(controller.get());
    }

    @Resetter
    public static void reset() {
        // Drops the controllers without destroying their services. The app stays set, so
        // serviceFor does not reset again for the same app.
        running.clear();
        startId = 0;
    }
}
