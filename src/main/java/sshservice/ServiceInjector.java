package sshservice;

import android.annotation.TargetApi;
import android.os.Build;

import com.evnetec.sksplus.vpnbase.service.ssh.TunnelSshService;

/**
 * Contract for injecting dependencies into VpnService instances.
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public interface ServiceInjector {
    /**
     * Called once per instance from InjectableVpnService.onCreate, before super.onCreate.
     */
    void inject(TunnelSshService tunnelManagerService);
}
