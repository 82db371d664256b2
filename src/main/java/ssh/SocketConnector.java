package ssh;

import com.trilead.ssh2.ProxyData;

/**
 * Opens the socket the SSH session runs over (HTTP proxy or TLS front): sshlib's ProxyData.
 */
public interface SocketConnector extends ProxyData {
}
