package resources;

import java.io.Closeable;

import kotlin.io.CloseableKt;

/** kotlin.io.closeFinally under the name CymeTixThread calls. */
public final class Closeables {
    private Closeables() {
    }

    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
