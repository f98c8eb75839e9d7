// Stand-in for the datatransport log response base class (not in this build).
package com.android.launcher3;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.io.Reader;

/**
 * The reply to an upload: how long to wait before the next one.
 */
public abstract class LogResponseBase {

    public abstract long nextRequestWaitMillis();

    /**
     * Reads the nextRequestWaitMillis field of a JSON reply, given as a number or as a string of
     * digits. Other fields are skipped; a reply without that field throws IOException.
     */
    public static LogResponse fromJson(Reader reader) throws IOException {
        JsonReader jsonReader = new JsonReader(reader);
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                if ("nextRequestWaitMillis".equals(jsonReader.nextName())) {
                    if (jsonReader.peek() == JsonToken.STRING) {
                        return new LogResponse(Long.parseLong(jsonReader.nextString()));
                    }
                    return new LogResponse(jsonReader.nextLong());
                }
                jsonReader.skipValue();
            }
            throw new IOException("Response is missing nextRequestWaitMillis field.");
        } finally {
            jsonReader.close();
        }
    }
}
