/*
 * Remote StateCallback clients are kept in a map keyed by the callback's hashCode. A new client is
 * first sent the current status, profile id, active flag and log so far, and is added to the map
 * only if none of those calls throws RemoteException. setProfile and addLogEntry update the shared
 * field or list, then push the change to each client and drop any client whose call throws
 * RemoteException.
 */
package sshservice;

import android.os.RemoteException;
import android.util.Log;

import app.launch.IServiceStatus;
import app.launch.StateCallback;

import com.evnetec.sksplus.domain.model.profile.ProfileSsh;
import com.evnetec.sksplus.vpnbase.service.ssh.TunnelSshService;

import domain.logger.LogItem;

import vpn.state.ConnectionState;
import vpn.state.ConnectionStateKt;
import vpn.state.StateInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the tunnel's status, current profile, log and registered clients, and exposes them to
 * bound clients through stub.
 */
public final class ServiceState {
    /**
     * Because the key is hashCode, two callbacks with equal hash codes share one slot, and the
     * later registration replaces the earlier.
     */
    public ConcurrentHashMap<Integer, StateCallback> clients;
    public List<LogItem> logEntries;
    public StateInfo status;
    public final IServiceStatus.Stub stub;
    public ProfileSsh profile;
    public final TunnelSshService service;

    public ServiceState(TunnelSshService tunnelSshService) {
        this.service = tunnelSshService;
        this.stub = new IServiceStatus.Stub() {
            @Override
            public void clearLogEntries() {
                ServiceState.this.logEntries.clear();
            }

            @Override
            public void stopTunnel() {
                ServiceState.this.service.stopTunnel();
            }

            @Override
            public void registerClient(StateCallback stateCallback) {
                if (stateCallback == null) {
                    Log.d("SshCallbackManager", "Error registering a client: client's messenger is null.");
                    return;
                }
                try {
                    stateCallback.onStatusChanged(ServiceState.this.status);
                    ProfileSsh profileSsh = ServiceState.this.profile;
                    // -1 stands for no profile; CallbackForwarder turns it into null.
                    stateCallback.onProfileId(profileSsh == null ? -1L : profileSsh.id);
                    stateCallback.onConnected(ConnectionStateKt.isActive(ServiceState.this.status));
                    if (!ServiceState.this.logEntries.isEmpty()) {
                        // Walks a LinkedList copy of the log, so adds to the shared list cannot
                        // change the sequence being sent.
                        Iterator<LogItem> it = new LinkedList<LogItem>(ServiceState.this.logEntries).iterator();
                        while (it.hasNext()) {
                            stateCallback.onLogEntry(it.next());
                        }
                    }
                } catch (RemoteException e) {
                    Log.e("SshCallbackManager", String.valueOf(e.getMessage()));
                    return;
                }
                ServiceState.this.clients.put(stateCallback.hashCode(), stateCallback);
            }

            @Override
            public void unregisterClient(StateCallback stateCallback) {
                if (stateCallback != null) {
                    // Removes by hashCode, the same key registerClient used.
                    ServiceState.this.clients.remove(stateCallback.hashCode());
                }
            }
        };
        this.clients = new ConcurrentHashMap<Integer, StateCallback>();
        this.status = new StateInfo(ConnectionState.DISCONNECTED, null);
        this.logEntries = Collections.synchronizedList(new ArrayList<LogItem>());
    }

    public final void setProfile(ProfileSsh profileSsh) {
        this.profile = profileSsh;
        // Iterating a ConcurrentHashMap's entry set while removing from it does not throw
        // ConcurrentModificationException, so a failing client can be dropped mid-loop.
        for (Map.Entry<Integer, StateCallback> entry : this.clients.entrySet()) {
            int key = entry.getKey();
            StateCallback client = entry.getValue();
            try {
                client.onProfileId(profileSsh.id);
            } catch (RemoteException e) {
                this.clients.remove(key);
            }
        }
    }

    public final void addLogEntry(LogItem logEntry) {
        // The entry is stored before it is pushed, so clients that register later still receive it
        // in their initial replay.
        this.logEntries.add(logEntry);
        for (Map.Entry<Integer, StateCallback> entry : this.clients.entrySet()) {
            int key = entry.getKey();
            StateCallback client = entry.getValue();
            try {
                client.onLogEntry(logEntry);
            } catch (RemoteException e) {
                this.clients.remove(key);
            }
        }
    }
}
