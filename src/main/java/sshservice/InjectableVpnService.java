package sshservice;

import android.annotation.TargetApi;
import android.net.VpnService;
import android.os.Build;

import com.evnetec.sksplus.vpnbase.service.ssh.TunnelSshService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public abstract class InjectableVpnService extends VpnService implements GeneratedComponentManager {
    /**
     * Volatile so the unlocked null check in generatedComponent() sees a fully built manager, not
     * one still being constructed on another thread.
     */
    public volatile ServiceComponentManager componentManager;

    public final Object componentLock = new Object();
    public boolean injected = false;

    // Creates the component manager lazily with double-checked locking.
    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        // The flag makes injection run only once per instance, and it runs before super.onCreate
        // so injected fields are set first.
        if (!injected) {
            injected = true;
            ((ServiceInjector)generatedComponent()).inject((TunnelSshService) this);
        }
        super.onCreate();
    }
}
