package androidx.appcompat.widget;

import com.trilead.ssh2.DynamicPortForwarder;

import socks.Socks5Proxy;

/**
 * R8 name (not appcompat) of the local SOCKS forwarder handle, sshlib's DynamicPortForwarder;
 * h is its accept thread with the listening socket.
 */
public final class a0_2 {
    public final DynamicPortForwarder forwarder;
    public final Object h;

    public a0_2(DynamicPortForwarder forwarder) {
        this.forwarder = forwarder;
        this.h = new Socks5Proxy(forwarder);
    }
}
