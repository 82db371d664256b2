/*
 * Binds to TunnelSshService and relays its updates to a Listener through a CallbackForwarder. bind
 * requests the binding, and the connection callback registers the forwarder with the returned
 * IServiceStatus and keeps that interface. unbind unregisters the forwarder and releases the
 * binding. The bound flag is set only on connection, so unbind before a connection or a second
 * unbind does nothing.
 */
package sshservice;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import app.launch.IServiceStatus;

import com.evnetec.sksplus.vpnbase.service.ssh.TunnelSshService;

import domain.logger.LogItem;

import vpn.state.StateInfo;

public final class TunnelBinder {
    public final Context context;
    public final CallbackForwarder callback;
    public final ServiceConnection connection;
    public IServiceStatus service;
    public boolean bound;

    public interface Listener {
        void onMessage(String str);
        void onLogEntry(LogItem logEntry);
        void onStatusChanged(StateInfo vpnStatus);
        void onProfileId(Long profileId);
        void onConnected(boolean value);
    }
    /**
     * The connection reads callback only when onServiceConnected fires after bind(), so callback
     * is already assigned by then despite being set after connection.
     */
    public TunnelBinder(Context context, Listener listener) {
        this.context = context;

        // connection
        this.connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                IServiceStatus serviceStatus = IServiceStatus.Stub.asInterface(iBinder);
                // bound is set before registering, so a RemoteException from registerClient still
                // leaves unbind able to release the binding.
                TunnelBinder.this.bound = true;
                try {
                    serviceStatus.registerClient(TunnelBinder.this.callback);
                } catch (RemoteException ignore) {
                }
                // The interface is kept even when registration failed, so unbind still tries
                // unregisterClient.
                TunnelBinder.this.service = serviceStatus;
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                TunnelBinder.this.service = null;
                // The binding stays registered after a disconnect, so bound stays set and unbind()
                // still calls unbindService.
            }
        };

        // callback
        this.callback = new CallbackForwarder(listener, this);
    }

    public final void bind() {
        Intent serviceIntent = new Intent(this.context, TunnelSshService.class);
        serviceIntent.setAction("Sksplus::binderService");
        // BIND_AUTO_CREATE creates the service if it is not running and keeps it alive while this
        // binding exists.
        this.context.bindService(serviceIntent, this.connection, Context.BIND_AUTO_CREATE);
    }
    public final void unbind() {
        if (this.bound) {
            // service is null after a disconnect; then only unbindService runs.
            if (this.service != null) {
                try {
                    this.service.unregisterClient(this.callback);
                } catch (RemoteException ignore) {}
            }
            this.context.unbindService(this.connection);
            this.bound = false;
        }
    }
}
