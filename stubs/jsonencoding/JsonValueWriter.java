// Stand-in for a renamed Firebase JSON value writer (the encoder engine is not rebuilt: a value is written as its string form): only the members this app's folded library code calls.
package jsonencoding;

import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;

import encoding.EncodableValue;

public class JsonValueWriter {
    public final JsonWriter jsonWriter;

    public JsonValueWriter(Writer writer, Map objectEncoders, Map valueEncoders, Object fallbackEncoder, boolean ignoreNullValues) {
        // The encoder maps and the null flag are ignored here, whereas Firebase's JSON encoder
        // uses them to write each value's fields.
        this.jsonWriter = new JsonWriter(writer);
    }

    public JsonValueWriter add(EncodableValue value) throws IOException {
        if (value == null) {
            jsonWriter.nullValue();
        } else {
            jsonWriter.value(value.toString());
        }
        return this;
    }

    // Flushes without closing, so the underlying writer stays usable.
    public void close() throws IOException {
        jsonWriter.flush();
    }
}
