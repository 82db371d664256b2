// Stand-in for Google DataTransport's LogResponse.fromJson (not served here; called
// model.JsonParser): reads "nextRequestWaitMillis" from a JSON response body.
package model;

import android.util.JsonReader;

import java.io.IOException;
import java.io.Reader;

public final class JsonParser {
    private JsonParser() {
    }

    public static Object parse(Reader reader) throws IOException {
        try (JsonReader json = new JsonReader(reader)) {
            long wait = 0L;
            json.beginObject();
            while (json.hasNext()) {
                if ("nextRequestWaitMillis".equals(json.nextName())) {
                    wait = json.nextLong();
                } else {
                    json.skipValue();
                }
            }
            json.endObject();
            return new JsonObject(wait);
        }
    }
}
