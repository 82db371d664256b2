package oa;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;

/**
 * BouncyCastle's org.bouncycastle.util.Strings under its R8 name (DecryptSks): a = toUTF8ByteArray.
 */
public final class c_2 {
    private c_2() {
    }

    /** Writes the UTF-8 encoding of the chars to the stream. */
    public static void a(char[] string, OutputStream sOut) throws IOException {
        java.nio.ByteBuffer encoded = StandardCharsets.UTF_8.encode(CharBuffer.wrap(string));
        byte[] bytes = new byte[encoded.remaining()];
        encoded.get(bytes);
        sOut.write(bytes);
    }
}
