/*
 * Receives state callbacks as a StateCallback stub and forwards each to a TunnelBinder.Listener,
 * adapting values on the way. Resource ids become text through the binder's context, null status
 * and null log entries are dropped, and negative profile ids become null.
 */
package sshservice;

import app.launch.StateCallback;

import domain.logger.LogItem;

import kotlin.jvm.internal.Intrinsics;

import vpn.state.StateInfo;

public final class CallbackForwarder extends StateCallback.Stub {
    public final TunnelBinder.Listener listener;
    public final TunnelBinder binder;

    public CallbackForwarder(TunnelBinder.Listener listener, TunnelBinder tunnelBinder) {
        this.listener = listener;
        this.binder = tunnelBinder;
    }

    @Override
    public void onMessageResource(int resId) {
        TunnelBinder.Listener listener = this.listener;
        // The id is resolved against the binder's context.
        String string = this.binder.context.getString(resId);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(resId)");
        listener.onMessage(string);
    }

    @Override
    public void onStatusChanged(StateInfo vpnStatus) {
        if (vpnStatus != null) {
            this.listener.onStatusChanged(vpnStatus);
        }
    }

    @Override
    public void onLogEntry(LogItem logEntry) {
        if (logEntry != null) {
            this.listener.onLogEntry(logEntry);
        }
    }
    @Override
    public void onProfileId(long profileId) {
        // ServiceState sends -1 when no profile is set, which reaches the listener as null; an id
        // of 0 or more is boxed and passed on.
        this.listener.onProfileId(profileId < 0 ? null : Long.valueOf(profileId));
    }

    @Override
    public void onConnected(boolean connected) {
        this.listener.onConnected(connected);
    }
}
