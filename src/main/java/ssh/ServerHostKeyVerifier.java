package ssh;

/**
 * sshlib's ServerHostKeyVerifier under the name SshConnection implements.
 */
public interface ServerHostKeyVerifier extends com.trilead.ssh2.ServerHostKeyVerifier {
    boolean verifyHostKey(String hostname, int port, String serverHostKeyAlgorithm, byte[] serverHostKey) throws Exception;

    @Override
    default boolean verifyServerHostKey(String hostname, int port, String serverHostKeyAlgorithm, byte[] serverHostKey) throws Exception {
        return verifyHostKey(hostname, port, serverHostKeyAlgorithm, serverHostKey);
    }
}
