package ssh;

import com.trilead.ssh2.DynamicPortForwarder;

import socks.Socks5Proxy;

/**
 * The local SOCKS server of a connection: sshlib's DynamicPortForwarder and proxy, its accept
 * thread with the listening socket.
 */
public final class SocksServer {
    public final DynamicPortForwarder forwarder;
    public final Socks5Proxy proxy;

    public SocksServer(DynamicPortForwarder forwarder) {
        this.forwarder = forwarder;
        // Reads sshlib's private fields and throws IllegalStateException if they cannot be found.
        this.proxy = new Socks5Proxy(forwarder);
    }
}
