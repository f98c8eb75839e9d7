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

    /** The writer of the report's values. */
    public static final ValueWriter valueWriter = StringWriter.INSTANCE;

    /** Reads one report entry into its model. */
    public interface ObjectReader {
        Object readJson(JsonReader jsonReader) throws IOException;
    }

    /** Reads one report entry into its model. */
    public interface Reader {
        Object readFromJson(JsonReader jsonReader) throws IOException;
    }

    /** The report's other entries are read as plain values here. */
    public static Object readDefault(JsonReader jsonReader) throws IOException {
        // Gives plain maps, lists and scalars, where Crashlytics' report transform builds its
        // typed report objects.
        return readValue(jsonReader);
    }

    public static Object readAdapter(JsonReader jsonReader) throws IOException {
        return readValue(jsonReader);
    }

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
