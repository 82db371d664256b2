/*
 * Unchecked exception whose message is always the fixed proxy-type text.
 */
package errors;

public final class UnsupportedProxyException extends RuntimeException {
    public UnsupportedProxyException() {
        super("proxy type is not supported");
    }
}
