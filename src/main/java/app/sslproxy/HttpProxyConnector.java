/*
 * The SSH library calls openConnection and gets back a socket already tunnelled to the SSH server,
 * on which it starts its own handshake. The custom payload is read from the owning connection's
 * profile at call time, while the proxy address, credentials and flags are fixed at construction.
 * The reply is parsed one byte at a time, so nothing past the header block is consumed and the SSH
 * server's first bytes stay in the stream.
 */
package app.sslproxy;

import android.util.Base64;

import app.tunnel.SshConnection;

import com.evnetec.sksplus.domain.model.profile.ProfileProxyHttp;

import domain.logger.LogConfig.LogLevel;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import com.trilead.ssh2.ProxyData;

/**
 * Opens the SSH server's socket through an HTTP proxy: a CONNECT request, or the profile's custom
 * payload, with Basic proxy authentication when a user is set. Unless the response is to be
 * ignored, the proxy's answer is read and must be 2xx.
 */
public final class HttpProxyConnector implements ProxyData {
    private final SshConnection owner;
    private final SshConnection.ConnectionListener listener;
    private final String proxyHost;
    private final int proxyPort;
    private final String user;
    private final String password;
    private final String realm;
    private final boolean ignoreResponse;
    private final boolean mask;

    public HttpProxyConnector(SshConnection owner, SshConnection.ConnectionListener listener, String proxyHost, int proxyPort,
                              String user, String password, String realm, boolean ignoreResponse, boolean mask) {
        this.owner = owner;
        this.listener = listener;
        this.proxyHost = proxyHost;
        this.proxyPort = proxyPort;
        this.user = user;
        this.password = password;
        this.realm = realm;
        this.ignoreResponse = ignoreResponse;
        this.mask = mask;
    }

    @Override
    public Socket openConnection(String hostname, int port, int connectTimeout) throws IOException {
        Socket socket = new Socket();
        // The socket connects to the proxy; the SSH host and port appear only inside the request.
        socket.connect(new InetSocketAddress(proxyHost, proxyPort), connectTimeout);

        ProfileProxyHttp proxyHttp = owner.profile.proxyHttp;
        String request;
        // A payload that is enabled but blank falls back to the plain CONNECT line; for a custom
        // payload, the target host and port are passed to PayloadFormat.
        if (proxyHttp.customPayloadEnabled && proxyHttp.payload != null && !proxyHttp.payload.trim().isEmpty()) {
            request = PayloadFormat.format(proxyHttp.payload, hostname, port);
        } else {
            request = "CONNECT " + hostname + ":" + port + " HTTP/1.1\r\n\r\n";
        }
        // The header goes right after the first line, so "CONNECT h:22 HTTP/1.1\r\n\r\n" becomes
        // "CONNECT h:22 HTTP/1.1\r\nProxy-Authorization: Basic …\r\n\r\n"; a payload with no line
        // break gets a line break, the header and a blank line appended.
        if (user != null && password != null && !request.contains("Proxy-Authorization")) {
            // NO_WRAP keeps the Base64 on one line, since a line break inside it would end the
            // header early.
            String credentials = Base64.encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
            int firstLineEnd = request.indexOf("\r\n");
            String header = "Proxy-Authorization: Basic " + credentials + "\r\n";
            request = firstLineEnd < 0 ? request + "\r\n" + header + "\r\n"
                    : request.substring(0, firstLineEnd + 2) + header + request.substring(firstLineEnd + 2);
        }
        // Skipped when mask is set, since the logged request can hold the Basic credentials.
        if (!mask) {
            listener.log(LogLevel.DEBUG, "Payload: " + request.replace("\r\n", "\\r\\n"));
        }
        OutputStream out = socket.getOutputStream();
        out.write(request.getBytes(StandardCharsets.ISO_8859_1));
        out.flush();

        // Without reading the reply, whatever the proxy answers stays in the stream ahead of the
        // SSH data.
        if (ignoreResponse) {
            return socket;
        }

        InputStream in = socket.getInputStream();
        String statusLine = readLine(in);
        String line;
        do {
            line = readLine(in);
        } while (line != null && !line.isEmpty());
        listener.log(LogLevel.INFO, "Proxy: " + (statusLine == null ? "" : statusLine));
        String[] parts = statusLine == null ? new String[0] : statusLine.split(" ");
        // "HTTP/1.1 200 Connection established" passes, while "HTTP/1.1 407 ..." or no status line
        // at all fails, and the socket is closed before throwing.
        if (parts.length < 2 || !parts[0].startsWith("HTTP/") || !parts[1].startsWith("2")) {
            socket.close();
            throw new IOException("HTTP proxy refused the connection: " + statusLine);
        }
        return socket;
    }

    /**
     * Reads one byte at a time up to LF and drops one trailing CR; it returns null only when the
     * stream ends before any byte of the line, and maps each byte to the char of the same value.
     */
    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') {
                int len = sb.length();
                if (len > 0 && sb.charAt(len - 1) == '\r') {
                    sb.setLength(len - 1);
                }
                return sb.toString();
            }
            sb.append((char) c);
        }
        return sb.length() == 0 ? null : sb.toString();
    }
}
