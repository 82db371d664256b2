package socks;

import com.trilead.ssh2.DynamicPortForwarder;
import com.trilead.ssh2.channel.DynamicAcceptThread;

import java.lang.reflect.Field;
import java.net.ServerSocket;

/**
 * The accept thread of the local SOCKS server (sshlib's DynamicAcceptThread) and its listening
 * socket. sshlib keeps both private (DynamicPortForwarder.dat, DynamicAcceptThread.ss), so they are
 * read by reflection (fields of sshlib 2.2.23).
 */
public final class Socks5Proxy {
    public final DynamicAcceptThread acceptThread;
    public final ServerSocket serverSocket;

    public Socks5Proxy(DynamicPortForwarder forwarder) {
        try {
            // Fields are looked up by string, so a renamed field fails here at runtime, not at
            // compile time.
            Field dat = DynamicPortForwarder.class.getDeclaredField("dat");
            dat.setAccessible(true);
            this.acceptThread = (DynamicAcceptThread) dat.get(forwarder);
            Field ss = DynamicAcceptThread.class.getDeclaredField("ss");
            ss.setAccessible(true);
            // Read after the thread field, because the socket is a field of that thread object.
            this.serverSocket = (ServerSocket) ss.get(this.acceptThread);
        } catch (ReflectiveOperationException e) {
            // Any lookup failure becomes one unchecked exception, so constructing a SocksServer
            // fails with it.
            throw new IllegalStateException("sshlib DynamicPortForwarder layout changed", e);
        }
    }
}
