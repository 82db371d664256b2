/*
 * Drives one SSH tunnel session: connect() builds an SSH connection, picks a direct, SSL-wrapped
 * or HTTP proxy path, logs in by password or public key, then starts a local SOCKS5 server and
 * optionally a keepalive thread, while disconnect() tears these down. The object registers itself
 * as both connection monitor and host-key verifier, so connection loss and key checks come back
 * here. Progress, state changes and log lines flow out through the ConnectionListener. The
 * stopRequested flag is shared with the keepalive thread and the SOCKS5 bind loop, and connect()
 * clears it at the start.
 */
package app.tunnel;

import kotlin.collections.CollectionsKt;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.ProxyInfo;
import android.os.Build;
import android.util.Log;

import ssh.SocksServer;

import checks.NullChecks;

import com.evnetec.sksplus.R;
import com.evnetec.sksplus.domain.model.profile.ProfileProxyHttp;
import com.evnetec.sksplus.domain.model.profile.ProfileProxySsl;
import com.evnetec.sksplus.domain.model.profile.ProfileSsh;
import com.trilead.ssh2.crypto.digest.MD5;

import dns.DnsResolver;

import errors.UnsupportedProxyException;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;
import java.util.Vector;

import keys.KeyPairType;
import keys.KeyPairTypes;

import domain.logger.LogConfig.LogLevel;

import kotlin.text.StringsKt;


import socks.Socks5Proxy;

import ssh.Connection;
import com.trilead.ssh2.ConnectionInfo;
import com.trilead.ssh2.ConnectionMonitor;
import com.trilead.ssh2.ProxyData;
import com.trilead.ssh2.ServerHostKeyVerifier;

import app.sslproxy.HttpProxyConnector;
import app.sslproxy.SslProxyData;

import vpn.state.ConnectionState;

public class SshConnection implements ConnectionMonitor, ServerHostKeyVerifier {
    private final static String tag = "SshConnection";

    public final Context context;
    public final ConnectivityManager connectivityManager;
    public final ProfileSsh profile;
    public final ConnectionSettings settings;
    /**
     * When true, maskHostname hides host names and ports in log lines, and the flag is also handed
     * to the proxy connectors.
     */
    public final boolean maskLogs;

    public Connection connection;
    /**
     * Set true only after a successful login in connect() and reset by disconnect(); connect()
     * will not go on to the SOCKS5 step without it.
     */
    public boolean authenticated;
    /**
     * Cleared at the start of connect() and set by disconnect(); the login loop, the SOCKS5 bind
     * loop and KeepAliveRunnable check it to stop early.
     */
    public boolean stopRequested;

    /**
     * Holds at most one keepalive thread, because connect() interrupts and joins any earlier one
     * before starting another.
     */
    public Thread keepAliveThread;

    /**
     * Stays null until a SOCKS5 bind succeeds; connect() throws if it is still null after the
     * retries, and disconnect() closes its server socket and clears it.
     */
    public SocksServer socksServer;

    /** The address routed outside the VPN: the SSH server, or the HTTP proxy in proxy mode. */
    public InetAddress excludeIp;

    public ConnectionListener listener;

    public SshConnection(Context context, ConnectionSettings settings, ConnectivityManager connectivityManager,
                         boolean maskLogs, ConnectionListener listener) {

        NullChecks.checkNotNullParameter(context, "context");

        this.context = context;
        this.settings = settings;
        this.connectivityManager = connectivityManager;
        this.maskLogs = maskLogs;
        this.listener = listener;
        this.profile = settings.profile;

        // Resolved at construction so an exclusion address exists before connect(), which may
        // replace it with the HTTP proxy's address.
        excludeIp = DnsResolver.resolve(profile.sshServer);
    }

    @Override
    public void connectionLost(Throwable reason) {
        // Reached through ConnectionMonitor after connect() registers this object; it logs the
        // loss and the reason's message, which is logged as the text null when there is no reason
        // or no message, then asks the listener to close.
        listener.logResource(LogLevel.ERROR, R.string.connection_lost, new String[]{}, true);
        listener.log(LogLevel.DEBUG, String.valueOf(reason != null ? reason.getMessage() : null));
        listener.close();
    }

    @Override
    public boolean verifyServerHostKey(String hostname, int port, String serverHostKeyAlgorithm,
                                 byte[] serverHostKey) {

        NullChecks.checkNotNullParameter(hostname, "hostname");
        NullChecks.checkNotNullParameter(serverHostKeyAlgorithm, "serverHostKeyAlgorithm");
        NullChecks.checkNotNullParameter(serverHostKey, "serverHostKey");

        MD5 md5 = new MD5();
        boolean foundKeyType = false;

        // An algorithm name that no entry in KeyPairTypes.entries reports is rejected by throwing
        // IllegalArgumentException, not by returning false.
        for (KeyPairType<PublicKey, PrivateKey> pair : KeyPairTypes.entries) {
            if (pair.getAlgorithm().equals(serverHostKeyAlgorithm)) {
                foundKeyType = true;
                break;
            }
        }

        if (!foundKeyType) {
            throw new IllegalArgumentException("Unknown key type ".concat(serverHostKeyAlgorithm));
        }

        md5.update(serverHostKey);

        // MD5 yields 16 bytes, so the fingerprint is 16 two-digit hex groups joined by colons, 47
        // characters in all.
        byte[] md5bytes = new byte[16];
        md5.digest(md5bytes);

        char[] hexDigits = "0123456789abcdef".toCharArray();

        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < md5bytes.length; ++i) {
            if (i != 0) {
                sb.append(':');
            }

            // Masking to 0..255 avoids negative array indexes; the high nibble picks the first
            // digit and the low nibble the second, so byte -1 (0xff) prints ff and byte 10 prints
            // 0a.
            int u = md5bytes[i] & 0xff;
            sb.append(hexDigits[u >> 4]);
            sb.append(hexDigits[u & 0x0f]);
        }

        String digest = sb.toString();

        listener.log(LogLevel.INFO, "Finger Print: ".concat(digest));

        // Every key whose algorithm passed the check above is accepted once its fingerprint is
        // logged.
        return true;
    }

    /** The server's login banner; sshlib does not hand it on, so nothing calls this. */
    public void showBanner(String banner) {
        NullChecks.checkNotNullParameter(banner, "banner");
        listener.logResource(LogLevel.INFO, R.string.ssh_banner, new String[]{banner}, false);
    }

    /**
     * Thrown by connect() when neither password nor public-key login succeeds on an attempt.
     */
    public static final class AuthenticationFailedException extends Exception {
        public AuthenticationFailedException() {
            super("authentication failed");
        }
    }

    public final void connect() throws AuthenticationFailedException, IOException, InterruptedException, NoSuchAlgorithmException {
        int attempt;

        // With retries at 1, the loop condition attempt < 1 + retries lets only attempt 1 run.
        int retries = 1;

        // Reset so that a connect() after an earlier disconnect() is not stopped at once by the
        // old flag.
        stopRequested = false;

        Connection conn = new Connection(profile.sshServer, profile.sshPort);

        //Register as connection monitor
        synchronized (conn) {
            // Adding this object to the monitor list, then copying the list into any existing
            // transport and channel manager, is what routes connectionLost back to this class.
            conn.monitors.addElement(this);

            if (conn.transport != null) {
                Vector monitors = conn.monitors;

                synchronized (conn.transport) {
                    conn.transport.connectionMonitors = (Vector) monitors.clone();
                }
            }

            if (conn.channelManager != null) {
                conn.channelManager.updateMonitors(conn.monitors);
            }
        }

        ProxyData connector;

        //Proxy
        switch (profile.proxyType) {
            // The proxy type chooses the connector put on the connection: PROXY_NONE leaves it
            // null for a direct socket, and any type not listed throws UnsupportedProxyException.
            case PROXY_NONE -> connector = null;
            case PROXY_SSL -> {
                ProfileProxySsl proxySsl = profile.proxySsl;

                // A blank SNI host becomes null and a blank protocol becomes auto before
                // SslProxyData gets them; the payload is passed unchanged.
                String sniHost = StringsKt.isBlank(proxySsl.sniHost) ? null : proxySsl.sniHost;
                String payload = proxySsl.payload;
                String protocol = StringsKt.isBlank(proxySsl.protocol) ? "auto" : proxySsl.protocol;

                // In SSL mode the SSH server itself stays the excluded address and is resolved
                // again here.
                excludeIp = DnsResolver.resolve(profile.sshServer);

                connector = new SslProxyData(this, listener, payload, sniHost,
                        protocol, maskLogs);
            }
            case PROXY_HTTP -> {
                ProfileProxyHttp proxyHttp = profile.proxyHttp;

                // In HTTP mode traffic goes to the proxy first, so the proxy's address replaces
                // the SSH server as the excluded one.
                excludeIp = DnsResolver.resolve(proxyHttp.host);

                String log = String.format("<strong>Proxy HTTP: %s:%s</strong>", maskHostname(proxyHttp.host), maskHostname(String.valueOf(proxyHttp.port)));
                NullChecks.checkNotNullExpressionValue(log, "format(format, *args)");

                listener.log(LogLevel.INFO, log);

                // Empty username or password strings are passed on as null.
                connector = new HttpProxyConnector(this, listener, proxyHttp.host, proxyHttp.port,
                        proxyHttp.username.length() == 0 ? null : proxyHttp.username, proxyHttp.password.length() == 0 ? null : proxyHttp.password,
                        null, proxyHttp.ignoreProxyResponse, maskLogs);
            }

            default -> {
                throw new UnsupportedProxyException();
            }
        }

        synchronized (conn) {
            // Set under the connection's lock before connect() is called on the connection.
            conn.proxyConnector = connector;
        }

        //Data compression
        if(profile.enableDataCompression) {

            listener.logResource(LogLevel.INFO, R.string.log_data_compression_enabled, new String[]{}, true);

            synchronized (conn) {
                // Compression may only be switched on while no transport exists; if one is already
                // present this throws IOException.
                if(conn.transport != null) {
                    throw new IOException("Connection to " + conn.hostname + " is already in connected state!");
                }

                conn.compressionEnabled = true;
            }
        }

        //Disable tcp delay
        if(profile.disableTcpDelay) {
            listener.logResource(LogLevel.INFO, R.string.log_enabled_tcp_no_delay, new String[]{}, true);

            synchronized (conn) {
                // The flag is stored on the connection, and a transport socket that already exists
                // also gets TCP_NODELAY at once.
                conn.tcpNoDelay = true;

                if (conn.transport != null) {
                    conn.transport.socket.setTcpNoDelay(true);
                }
            }
        }

        //Keep the configured connection
        this.connection = conn;

        //Network proxy
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only logs the system default proxy, on API 23 and above where
            // ConnectivityManager.getDefaultProxy exists; it does not change the route.
            ProxyInfo proxyInfo = connectivityManager.getDefaultProxy();
            if (proxyInfo != null) {
                listener.logResource(LogLevel.INFO, R.string.network_proxy, new String[]{
                        proxyInfo.getHost() + ":" + proxyInfo.getPort()
                }, false);
            }
        }

        //First connection
        listener.logResource(LogLevel.INFO, R.string.log_connecting_server, new String[]{
                maskHostname(profile.sshServer), maskHostname(String.valueOf(profile.sshPort))
        }, false);

        if (connection != null) {
            ConnectionInfo info;
            Connection connection = this.connection;
            synchronized (connection) {
                // Passes this object as the host-key verifier, so verifyServerHostKey runs during
                // key exchange; the returned info feeds the algorithm log below.
                info = connection.connect(SshConnection.this, 10000, 0, 20000);
            }
            // trimIndent strips the shared leading spaces, so the algorithm list is logged as
            // left-aligned lines.
            listener.log(LogLevel.DEBUG, StringsKt.trimIndent("\n" +
                    "                    <strong>Algorithm info: </strong>" + "\n" +
                    "                        clientToServerCompressionAlgorithm: " + info.clientToServerCompressionAlgorithm + "," + "\n" +
                    "                        clientToServerCryptoAlgorithm: " + info.clientToServerCryptoAlgorithm + "," + "\n" +
                    "                        clientToServerMACAlgorithm: " + info.clientToServerMACAlgorithm + "," + "\n" +
                    "                        keyExchangeAlgorithm: " + info.keyExchangeAlgorithm + "," + "\n" +
                    "                        serverHostKeyAlgorithm: " + info.serverHostKeyAlgorithm + "," + "\n" +
                    "                        serverToClientCompressionAlgorithm: " + info.serverToClientCompressionAlgorithm + "," + "\n" +
                    "                        serverToClientCryptoAlgorithm: " + info.serverToClientCryptoAlgorithm + "," + "\n" +
                    "                        serverToClientMACAlgorithm: " + info.serverToClientMACAlgorithm + "\n" +

                    "                  \n                "));
        }

        //Authenticating
        listener.updateState(ConnectionState.AUTH_STARTING, null);
        for (attempt = 1; attempt < 1 + retries; attempt++) {

            // A disconnect() during setup ends the login with InterruptedException before the
            // attempt starts.
            if(stopRequested) {
                throw new InterruptedException();
            }

            listener.updateState(ConnectionState.AUTHENTICATING, context.getString(R.string.state_auth));

            boolean success = false;

            // Password login comes first, and only when a non-blank password is set and the server
            // offers password for this user; any exception is logged and leaves success false.
            try {
                //Login with user/pass

                if (!StringsKt.isBlank(profile.sshPasswd) && connection != null
                        && connection.isAuthMethodAvailable(profile.sshUser, "password")) {
                    listener.logResource(LogLevel.INFO, R.string.log_auth_with_password, new String[]{}, false);
                    success = connection.authenticateWithPassword(profile.sshUser,
                            profile.sshPasswd);
                    if (success) {
                        listener.logResource(LogLevel.INFO, R.string.state_auth_complete, new String[]{}, true);
                    }
                }
            } catch (IllegalStateException e) {
                Log.e(tag, "Connection went away while we were trying to authenticate", e);
            } catch (Exception e) {
                Log.e(tag, "Problem during handleAuthentication()", e);
            }

            // Public-key login runs only if password login did not succeed, a key is set and the
            // server offers publickey; the profile's key text is passed as a char array.
            try {
                //Login with key
                if (!success && !StringsKt.isBlank(profile.sshPublicKey) && connection != null
                        && connection.isAuthMethodAvailable(profile.sshUser, "publickey")) {

                    // An empty password means no passphrase, so null is passed to the key login;
                    // otherwise the SSH password also serves as the key passphrase.
                    String resPassword = profile.sshPasswd;
                    if (NullChecks.areEqual(resPassword, "")) {
                        resPassword = null;
                    }

                    listener.logResource(LogLevel.INFO, R.string.log_auth_with_public_key, new String[]{}, false);

                    success = connection != null && connection.authenticateWithPublicKey(profile
                            .sshUser, profile.sshPublicKey.toCharArray(), resPassword);

                    if (success) {
                        listener.logResource(LogLevel.INFO, R.string.state_auth_complete, new String[]{}, true);
                    }
                }
            } catch (IllegalStateException e) {
                Log.e(tag, "Connection went away while we were trying to authenticate", e);
            } catch (Exception e) {
                Log.d(tag, "Host does not support 'Public key' authentication.");
            }

            // On success the loop ends at once with authenticated set; on failure the failure
            // message is logged and the attempt check below is reached.
            if (!success) {
                listener.logResource(LogLevel.INFO, R.string.error_authentication_failed, new String[]{}, false);
            } else {
                authenticated = true;
                listener.updateState(ConnectionState.AUTH_COMPLETED, context.getString(R.string.state_auth_complete));

                break;
            }

            if (attempt >= 1) {
                throw new AuthenticationFailedException();
            }

            listener.updateState(ConnectionState.AUTH_FAILED, null);

            Thread.sleep(1000);
        }


        // connect() goes on to the SOCKS5 step only with authenticated set.
        if(!authenticated) {
            throw new IOException("Connection is not authenticated");
        }

        //Create socks5 server
        int socks5Port = profile.socks5LocalPort <= 999 ? 1080 : profile.socks5LocalPort;
        // Ports of 999 or below fall back to 1080, and up to 10 ports in a row are tried, for
        // example 1080 through 1089, because the port is post-incremented so each failure moves to
        // the next one.
        int socks5Retries = 10;

        // The loop ends on the first bind, when the retries run out, or when disconnect() sets
        // stopRequested.
        while(socks5Retries > 0 && !stopRequested) {
            try {
                socks5Retries--;
                InetSocketAddress bindAddress = new InetSocketAddress("127.0.0.1", socks5Port++);

                //Socks5
                if(connection != null) {
                    listener.log(LogLevel.INFO, "socks5 local: ".concat(bindAddress.getHostString()).concat(":")
                            .concat(String.valueOf(bindAddress.getPort())));

                    socksServer = connection.startSocksServer(bindAddress);
                }

                // Leaving the loop without a server, as happens when connection is null, reaches
                // the null check below and throws.
                break;
            } catch (IOException e) {

                String err;
                // A bind failure is logged only if it has a message, and the loop then tries the
                // next port.
                if((err = e.getMessage()) != null) {
                    listener.log(LogLevel.ERROR, err);
                }

            }
        }
        if(socksServer == null) {
            throw new IOException("socks5 local is not started");
        }

        //Connected
        listener.updateState(ConnectionState.CONNECTED, "Connected");
        listener.logResource(LogLevel.INFO, R.string.state_connected, new String[]{}, true);

        //Create keep alive thread
        int keepAliveIntervalSecs = settings.vpnSettings.keepaliveTime;

        // A keepalive time of 0 or less starts no keepalive thread.
        if(keepAliveIntervalSecs > 0) {

            // Interrupting and joining the old thread before replacing it keeps a single keepalive
            // loop for this connection.
            if(keepAliveThread != null) {
                keepAliveThread.interrupt();
                keepAliveThread.join();
            }

            // The runnable reads stopRequested and connection from this object, so disconnect()
            // can stop it either through the flag or through the interrupt.
            keepAliveThread = new Thread(new KeepAliveRunnable(this, keepAliveIntervalSecs));
            keepAliveThread.start();
        }
    }

    public final void disconnect() {
        listener.log(LogLevel.DEBUG, "Stopping ssh..");

        listener.updateState(ConnectionState.DISCONNECTING, null);
        // Set before any resource is closed so the loops in connect() and KeepAliveRunnable see
        // the stop request.
        stopRequested = true;

        listener.log(LogLevel.DEBUG, "Stopping socks5..");

        if(socksServer != null) {
            // Closing the proxy's server socket stops it accepting new SOCKS5 clients; close
            // errors are ignored so the rest of the teardown still runs.
            Socks5Proxy socks5 = (Socks5Proxy) socksServer.proxy;
            Objects.requireNonNull(socks5);
            try {
                socks5.serverSocket.close();
            } catch (IOException ignored) {
            }
            socksServer = null;
        }

        if(keepAliveThread != null) {
            // The interrupt wakes the keepalive thread from its sleep and it exits on
            // InterruptedException; this method does not join it.
            keepAliveThread.interrupt();
            keepAliveThread = null;
        }

        if(connection != null) {
            connection.close();
        }

        // Reset so that a later connect() starts from an unauthenticated state.
        authenticated = false;

        listener.updateState(ConnectionState.DISCONNECTED, null);
    }

    /**
     * When maskLogs is set, replaces every character with an asterisk and keeps the length, so
     * example.com becomes eleven asterisks and port 22 becomes two; otherwise it returns the input
     * unchanged.
     */
    public final String maskHostname(String host) {
        if(maskLogs) {
            int length = host.length();

            Collection<Character> destination = new ArrayList<>(length);
            for(int i = 0; i < length; i++) {
                destination.add('*');
            }
            char[] replace = CollectionsKt.toCharArray(destination);

            host = new String(replace);
        }

        return host;
    }

    /**
     * Receives every state change and log line from this class and from KeepAliveRunnable; close()
     * is called when the connection is lost.
     */
    public interface ConnectionListener {
        void updateState(ConnectionState state, String message);

        void logResource(LogLevel level, int resId, String[] args, boolean allowFromBg);

        void log(LogLevel level, String message);

        void close();
    }
}
