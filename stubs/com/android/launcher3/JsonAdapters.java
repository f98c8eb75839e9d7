// Stand-in for the Crashlytics report JSON reader (Firebase, not in this build).
package com.android.launcher3;

import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads crash report JSON into plain values: arrays become lists and objects become maps.
 */
public final class JsonAdapters {

    /**
     * Reads one value in the adapter's own way.
     */
    public interface Adapter {
        Object readJson(JsonReader jsonReader) throws IOException;
    }

    public static final ReportEncoder REPORT_ENCODER = new JsonDataEncoder();

    public static List<Object> readArray(JsonReader jsonReader) throws IOException {
        List<Object> values = new ArrayList<>();
        jsonReader.beginArray();
        while (jsonReader.hasNext()) {
            values.add(readValue(jsonReader));
        }
        jsonReader.endArray();
        return values;
    }

    /**
     * The fields keep their order.
     */
    public static Map<String, Object> readObject(JsonReader jsonReader) throws IOException {
        Map<String, Object> fields = new LinkedHashMap<>();
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String name = jsonReader.nextName();
            fields.put(name, readValue(jsonReader));
        }
        jsonReader.endObject();
        return fields;
    }

    /**
     * Reads an array whose elements are each read by the adapter.
     */
    public static Frames readList(JsonReader jsonReader, Adapter adapter) throws IOException {
        List<Object> items = new ArrayList<>();
        jsonReader.beginArray();
        while (jsonReader.hasNext()) {
            items.add(adapter.readJson(jsonReader));
        }
        jsonReader.endArray();
        return new Frames(items);
    }

    /**
     * Whole numbers become Long and other numbers Double; null becomes null.
     */
    public static Object readValue(JsonReader jsonReader) throws IOException {
        switch (jsonReader.peek()) {
            case BEGIN_ARRAY:
                return readArray(jsonReader);
            case BEGIN_OBJECT:
                return readObject(jsonReader);
            case BOOLEAN:
                return jsonReader.nextBoolean();
            case NUMBER:
                String number = jsonReader.nextString();
                try {
                    return Long.parseLong(number);
                } catch (NumberFormatException e) {
                    return Double.parseDouble(number);
                }
            case NULL:
                jsonReader.nextNull();
                return null;
            default:
                return jsonReader.nextString();
        }
    }
}
