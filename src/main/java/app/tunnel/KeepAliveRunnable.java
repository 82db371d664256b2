/*
 * Background loop that pings an SshConnection's server every interval seconds with an SSH ignore
 * packet until the connection's stop flag is set, the thread is interrupted or sending fails. It
 * logs through the connection's listener when it starts and when it stops.
 */
package app.tunnel;

import checks.NullChecks;

import java.io.IOException;

import domain.logger.LogConfig;

import ssh.Connection;

public final class KeepAliveRunnable implements Runnable {
    public final SshConnection owner;
    public final int interval;

    @Override // java.lang.Runnable
    public final void run() {
        SshConnection owner = this.owner;
        int interval = this.interval;
        LogConfig.LogLevel level = LogConfig.LogLevel.INFO;
        NullChecks.checkNotNullParameter(owner, "this$0");
        owner.listener.log(level, "keepalive thread started");
        while (true) {
            try {
                if (owner.stopRequested) {
                    break;
                }
                // Widening to long before multiplying keeps large intervals from overflowing int;
                // for example an interval of 30 becomes a 30000 ms sleep.
                Thread.sleep(((long) interval) * 1000);
                Connection conn = owner.connection;
                if (conn != null) {
                    conn.sendIgnorePacket();
                    continue;
                } else {
                    continue;
                }
            } catch (InterruptedException e) {
            } catch (IOException e) {
            }
            // Stop on interruption or a failed keepalive
            break;
        }
        owner.listener.log(level, "keepalive thread stopped");
    }

    public KeepAliveRunnable(SshConnection owner, int interval) {
        this.owner = owner;
        this.interval = interval;
    }
}
