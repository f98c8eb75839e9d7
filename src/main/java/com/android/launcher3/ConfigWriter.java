/*
 * Serializes one object to a Writer as JSON. Each call builds a new JsonWriter from the
 * GsonConfig's indent, null-serialization, lenient and HTML-safe settings.
 */
package com.android.launcher3;

import java.io.IOException;
import java.io.Writer;

public class ConfigWriter implements ValueWriter {

    public final GsonConfig config;

    public ConfigWriter(GsonConfig config) {
        this.config = config;
    }

    public void write(Object object, Writer writer)
        throws IOException {
        final JsonWriter jsonWriter =
            new JsonWriter(writer,
                config.indent, config.serializeNulls,
                config.lenient, config.htmlSafe);
        jsonWriter.writeValue(object, false);
        jsonWriter.finish();
        // Flushing the underlying writer after finish pushes any buffered output to its
        // destination, and the writer stays open for the caller.
        jsonWriter.out.flush();
    }
}
