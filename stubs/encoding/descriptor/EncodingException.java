// Stand-in for Firebase encoders' EncodingException (not served here; called
// encoding.descriptor.EncodingException).
package encoding.descriptor;

public class EncodingException extends RuntimeException {
    public EncodingException(String message) {
        super(message);
    }
}
