package ssh;

public final class ConnectionConstants {
    /** Authentication is part of the connection setup. */
    public static final int VALUE = 1;

    private ConnectionConstants() {
    }
}
