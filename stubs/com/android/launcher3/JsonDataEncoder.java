// Stand-in for the Firebase JSON data encoder (not in this build).
package com.android.launcher3;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Writer;

/**
 * Writes objects as JSON.
 */
public final class JsonDataEncoder implements ReportEncoder {

    private final Gson gson = new Gson();

    /**
     * The writer is flushed but not closed, so the caller's stream can still be finished.
     */
    public void encode(Object value, Writer writer) throws IOException {
        // Gson writes fields by reflection, where Firebase's encoder uses its registered per-type
        // encoders.
        gson.toJson(value, writer);
        writer.flush();
    }

    @Override
    public String encode(Object value) {
        return gson.toJson(value);
    }
}
