/*
 * Gives the SSH library a socket to the SSH server wrapped in TLS. openConnection opens a TCP
 * connection and layers a client TLS socket from a fresh context on top of it. It then applies the
 * SNI and protocol choices, runs the handshake, logs the result, and may write the formatted
 * payload before returning the socket. The constructor fields never change. The payload switch is
 * read from the owner's profile on each call.
 */
package app.sslproxy;

import app.tunnel.SshConnection;

import com.evnetec.sksplus.domain.model.profile.ProfileProxySsl;

import domain.logger.LogConfig.LogLevel;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.Collections;

import javax.net.ssl.SNIHostName;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import com.trilead.ssh2.ProxyData;

/**
 * Opens the SSH server's socket inside TLS: the SNI host (when set) is sent in the handshake, the
 * protocol is pinned unless it is "auto", and the payload, when the profile enables it, is written
 * first. The front's certificate is not checked: it is a front, the SSH host key authenticates.
 */
public final class SslProxyData implements ProxyData {
    private final SshConnection owner;
    private final SshConnection.ConnectionListener listener;
    private final String payload;
    private final String sniHost;
    private final String protocol;
    private final boolean mask;

    public SslProxyData(SshConnection owner, SshConnection.ConnectionListener listener, String payload, String sniHost,
                        String protocol, boolean mask) {
        this.owner = owner;
        this.listener = listener;
        this.payload = payload;
        this.sniHost = sniHost;
        this.protocol = protocol;
        this.mask = mask;
    }

    @Override
    public Socket openConnection(String hostname, int port, int connectTimeout) throws IOException {
        // TCP comes first, bounded by connectTimeout in milliseconds (0 waits with no limit).
        Socket plain = new Socket();
        plain.connect(new InetSocketAddress(hostname, port), connectTimeout);

        SSLContext context;
        try {
            context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{new TrustAll()}, new SecureRandom());
        } catch (Exception e) {
            // The plain socket is closed before rethrowing so that a context failure leaves no
            // open connection. The cause is wrapped because openConnection may only throw
            // IOException.
            plain.close();
            throw new IOException(e);
        }
        String peerHost = sniHost != null && !sniHost.trim().isEmpty() ? sniHost : hostname;
        // With autoClose true, closing the TLS socket also closes the plain one. peerHost is the
        // SNI host unless that is blank.
        SSLSocket socket = (SSLSocket) context.getSocketFactory().createSocket(plain, peerHost, port, true);
        SSLParameters parameters = socket.getSSLParameters();
        if (sniHost != null && !sniHost.trim().isEmpty()) {
            parameters.setServerNames(Collections.singletonList(new SNIHostName(sniHost)));
        }
        // null or "auto" in any case keeps the default protocol list. Any other value becomes the
        // only allowed version, so "TLSv1.2" offers just TLS 1.2.
        if (protocol != null && !"auto".equalsIgnoreCase(protocol)) {
            parameters.setProtocols(new String[]{protocol});
        }
        socket.setSSLParameters(parameters);
        // Logged before the handshake, so the name is still logged when the handshake throws.
        listener.log(LogLevel.INFO, "SNI: " + (mask ? owner.maskHostname(peerHost) : peerHost));
        // The handshake runs here, not on first I/O, so its errors reach the caller as IOException
        // and the session read next is complete.
        socket.startHandshake();
        listener.log(LogLevel.INFO, "TLS: " + socket.getSession().getProtocol() + " " + socket.getSession().getCipherSuite());

        // The enabled flag comes from the owner's profile, while the text came through the
        // constructor. Both must allow it before anything is written.
        ProfileProxySsl proxySsl = owner.profile.proxySsl;
        if (proxySsl.isPayloadEnabled && payload != null && !payload.trim().isEmpty()) {
            OutputStream out = socket.getOutputStream();
            // The template uses the SSH server's hostname, not the SNI host. ISO_8859_1 gives one
            // byte per char, so [crlf] becomes bytes 13 and 10.
            out.write(PayloadFormat.format(payload, hostname, port).getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
        }
        return socket;
    }

    private static final class TrustAll implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }
}
