package cymetix;

import functions.Func0;
import functions.Func1;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import lambdas.FunctionBase;

import results.EmptyResult;

import streams.TextStreams;

import text.TextEncodings;

/**
 * Forwards each line of the child's stdout to the logger until the stream ends.
 */
public final class StdoutReader extends FunctionBase implements Func0 {
    public final Process process;
    public final Func1<String, EmptyResult> logger;

    public StdoutReader(Process process, Func1<? super String, EmptyResult> logger) {
        super(0);
        this.process = process;
        this.logger = (Func1<String, EmptyResult>) logger;
    }

    @Override
    public Object invoke() {
        InputStream inputStream = this.process.getInputStream();
        Func1<String, EmptyResult> logger = this.logger;

        try {
            // lets the compiler accept the IOException handler below
            if (false) {
                // Never executed.
                throw (IOException) null;
            }
            Charset charset = TextEncodings.DEFAULT;
            InputStreamReader reader = new InputStreamReader(inputStream, charset);
            // Blocks on the stream, so it only returns once the process closes stdout or the read
            // fails.
            TextStreams.forEachLine(new BufferedReader(reader, 8192), logger);
        } catch (IOException e) {
            // reading stops once the stream fails
        }

        return EmptyResult.INSTANCE;
    }
}
