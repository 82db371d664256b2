/*
 * Runs one of three actions on a TunnelSshService, chosen by the mode given at construction. Mode
 * 0 stops the current tunnel or, when none exists, leaves the foreground and stops the service.
 * Mode 1 runs the tunnel thread's work and logs its start and stop, and any other mode asks the
 * tunnel to reconnect. Each case reads service.tunnelManager when run is called, not when the
 * runnable is built.
 */
package sshservice;

import com.evnetec.sksplus.R;
import com.evnetec.sksplus.vpnbase.service.ssh.TunnelSshService;

import app.tunnel.SshVpnThread;

import domain.logger.LogConfig;

import kotlin.jvm.internal.Intrinsics;

public final class ServiceRunnable implements Runnable {
    public final int mode;
    public final TunnelSshService service;

    public ServiceRunnable(TunnelSshService tunnelSshService, int mode) {
        this.mode = mode;
        this.service = tunnelSshService;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                // Stops the running tunnel, or the service itself when no tunnel is present.
                TunnelSshService service = this.service;
                Intrinsics.checkNotNullParameter(service, "this$0");
                SshVpnThread vpnThread = service.tunnelManager;
                if (vpnThread == null) {
                    service.isForeground = false;
                    service.stopForeground(true);
                    service.stopSelf();
                } else {
                    vpnThread.stopConnection();
                    // Clearing the field means a second mode-0 run finds no tunnel and stops the
                    // service itself.
                    service.tunnelManager = null;
                }
                return;
            }
            case 1: {
                // Runs the tunnel thread, logging its start and end.
                TunnelSshService service = this.service;
                LogConfig.LogLevel level = LogConfig.LogLevel.INFO;
                Intrinsics.checkNotNullParameter(service, "this$0");
                try {
                    service.log(level, R.string.thread_started, new String[0], true);
                    SshVpnThread vpnThread = service.tunnelManager;
                    if (vpnThread != null) {
                        // run() is called directly, so the tunnel work occupies the thread
                        // executing this runnable until it returns, and only then does the finally
                        // block log the stop.
                        vpnThread.run();
                        return;
                    } else {
                        return;
                    }
                } catch (Exception e) {
                    String message = e.getMessage();
                    if (message != null) {
                        service.logMessage(LogConfig.LogLevel.ERROR, message);
                    }
                    service.stopTunnel();
                    return;
                } finally {
                    service.log(level, R.string.thread_stopped, new String[0], true);
                }
            }
            // Any mode other than 0 and 1, e.g. 2, lands here; with no tunnel it does nothing.
            default: {
                TunnelSshService service = this.service;
                Intrinsics.checkNotNullParameter(service, "this$0");
                SshVpnThread vpnThread = service.tunnelManager;
                if (vpnThread != null) {
                    vpnThread.reconnect();
                    return;
                }
                return;
            }
        }
    }
}
