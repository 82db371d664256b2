package ssh;

/**
 * sshlib's ConnectionMonitor under the names SshConnection implements.
 */
public interface ConnectionMonitor extends com.trilead.ssh2.ConnectionMonitor {
    void onConnectionLost(Throwable reason);

    /** The server's login banner; sshlib does not hand it on, so this is not called. */
    void showBanner(String banner);

    @Override
    default void connectionLost(Throwable reason) {
        onConnectionLost(reason);
    }
}
