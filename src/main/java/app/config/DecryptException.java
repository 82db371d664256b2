package app.config;

/**
 * Thrown by the .sks import when a file can't be used; the message is shown to the user.
 */
public final class DecryptException extends Exception {
    /**
     * Callers pass a string resource's text, which reaches the user unchanged.
     */
    public DecryptException(String message) {
        super(message);
    }
}
