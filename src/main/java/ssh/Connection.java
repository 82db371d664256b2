package ssh;

import com.trilead.ssh2.ConnectionInfo;
import com.trilead.ssh2.ConnectionMonitor;
import com.trilead.ssh2.ProxyData;
import com.trilead.ssh2.ServerHostKeyVerifier;


import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Vector;

/**
 * The SSH connection as SshConnection drives it: sshlib's Connection plus the settings the app
 * writes as fields before connecting (monitors, proxy, compression, TCP no-delay), handed on to
 * sshlib in {@link #connect(ServerHostKeyVerifier, int, int, int)}.
 */
public class Connection extends com.trilead.ssh2.Connection {
    /**
     * Raw Vector: every item must be a ConnectionMonitor, or connect() throws ClassCastException.
     */
    public final Vector monitors = new Vector();
    /** sshlib keeps its transport private; null here, so settings always go through connect(). */
    public Transport transport;
    /** sshlib keeps its channel manager private; null here, so monitors go through connect(). */
    public ChannelManager channelManager;
    /**
     * Null means a direct socket.
     */
    public ProxyData proxyConnector;
    public boolean compressionEnabled;
    public boolean tcpNoDelay;
    public final String hostname;

    public Connection(String hostname, int port) {
        super(hostname, port);
        this.hostname = hostname;
    }

    public static final class Transport {
        public Vector connectionMonitors;
        public Socket socket;
    }

    public final class ChannelManager {
        public void updateMonitors(Vector newMonitors) {
            // Adds each monitor to this connection; every item must be a ConnectionMonitor.
            for (Object monitor : newMonitors) {
                addConnectionMonitor((ConnectionMonitor) monitor);
            }
        }
    }

    /**
     * sshlib has no read timeout (readTimeout 0 means none), so readTimeout is not used.
     */
    public synchronized ConnectionInfo connect(ServerHostKeyVerifier verifier, int connectTimeout, int readTimeout, int kexTimeout) throws IOException {
        // Registered before connecting, so they are already in place for any loss during the
        // connection.
        for (Object monitor : monitors) {
            addConnectionMonitor((ConnectionMonitor) monitor);
        }
        // sshlib accepts compression only before the connection is made.
        setCompression(compressionEnabled);
        ProxyData proxy = proxyConnector;
        // The no-delay wrapper keeps any configured proxy as its inner opener.
        if (tcpNoDelay) {
            proxy = new NoDelayProxy(proxyConnector);
        }
        setProxyData(proxy);
        // readTimeout is dropped here. kexTimeout goes on as sshlib's key exchange timeout.
        return connect(verifier, connectTimeout, kexTimeout);
    }

    /** Starts the local SOCKS server that forwards each connection through the SSH session. */
    public synchronized SocksServer startSocksServer(InetSocketAddress bindAddress) throws IOException {
        // Binds at bindAddress now; an IOException means the address could not be used.
        return new SocksServer(createDynamicPortForwarder(bindAddress));
    }

    /** Opens the socket directly, or through the given proxy, and turns Nagle off on it. */
    private static final class NoDelayProxy implements ProxyData {
        private final ProxyData inner;

        NoDelayProxy(ProxyData inner) {
            this.inner = inner;
        }

        @Override
        public Socket openConnection(String host, int port, int connectTimeout) throws IOException {
            Socket socket;
            if (inner != null) {
                socket = inner.openConnection(host, port, connectTimeout);
            } else {
                socket = new Socket();
                // Timeout in milliseconds; 0 waits without limit.
                socket.connect(new InetSocketAddress(host, port), connectTimeout);
            }
            // Set on the connected socket, whichever way it was opened.
            socket.setTcpNoDelay(true);
            return socket;
        }
    }
}
