/*
 * Drains the child process's stderr line by line as UTF-8 and hands each line to the logger until
 * the stream ends. It is wrapped as a no-argument function so that a thread can run it as its
 * body.
 */
package cymetix;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import streams.TextStreams;

import kotlin.text.Charsets;

public final class StderrReader extends Lambda implements Function0 {
    public final Process process;
    public final Function1<String, Unit> logger;

    public StderrReader(Process process, Function1<? super String, Unit> logger) {
        super(0);
        this.process = process;
        this.logger = (Function1<String, Unit>) logger;
    }

    @Override
    public Object invoke() {
        // The stream ends when the child exits or is destroyed, and that is what lets this reader
        // return.
        InputStream inputStream = this.process.getErrorStream();
        Function1<String, Unit> logger = this.logger;

        try {
            // lets the compiler accept the IOException handler below
            if (false) {
                throw (IOException) null;
            }
            Charset charset = Charsets.UTF_8;
            InputStreamReader reader = new InputStreamReader(inputStream, charset);
            // Blocks on each read; 8192 is the buffer size in chars.
            TextStreams.forEachLine(new BufferedReader(reader, 8192), logger);
        } catch (IOException e) {
            // reading stops once the stream fails
        }

        return Unit.INSTANCE;
    }
}
