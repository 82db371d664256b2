// Stand-in for Firebase encoders' JSON DataEncoder (not served here; called encoding.JsonEncoder).
package encoding;

import java.io.IOException;
import java.io.Writer;

public interface JsonEncoder {
    void encode(Object value, Writer writer) throws IOException;
}
