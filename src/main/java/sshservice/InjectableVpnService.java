package sshservice;

import android.annotation.TargetApi;
import android.net.VpnService;
import android.os.Build;

import com.evnetec.sksplus.vpnbase.service.ssh.TunnelSshService;

import dagger.hilt.android.internal.managers.g_2;

import app.util2.b_2;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public abstract class InjectableVpnService extends VpnService implements b_2 {
    /**
     * Volatile so the unlocked null check in g() sees a fully built manager, not one still being
     * constructed on another thread.
     */
    public volatile g_2 componentManager;

    public final Object componentLock = new Object();
    public boolean injected = false;

    // Creates the component manager lazily with double-checked locking.
    @Override
    public final Object g() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new g_2(this);
                }
            }
        }
        return componentManager.g();
    }

    @Override
    public void onCreate() {
        // The flag makes injection run only once per instance, and it runs before super.onCreate
        // so injected fields are set first.
        if (!injected) {
            injected = true;
            ((ServiceInjector)g()).inject((TunnelSshService) this);
        }
        super.onCreate();
    }
}
