package streams;

import java.io.Reader;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;
import kotlin.io.TextStreamsKt;

/** kotlin.io forEachLine under the name the cymetix readers call. */
public final class TextStreams {
    private TextStreams() {
    }

    public static void forEachLine(Reader reader, Function1<String, Unit> action) {
        // Adapts the Unit-returning callback. forEachLine closes the reader once all lines are
        // read.
        TextStreamsKt.forEachLine(reader, line -> {
            action.invoke(line);
            return Unit.INSTANCE;
        });
    }
}
