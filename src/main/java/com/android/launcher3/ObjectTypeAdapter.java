/*
 * Gson adapter for values declared as Object. Reading turns the JSON token stream into plain Java
 * values. Writing hands each value to the adapter for its runtime class. FACTORY attaches the
 * adapter to the raw type Object alone. read calls itself for each array element and object
 * member, so nesting of any depth becomes lists, maps, strings, doubles, booleans or null.
 */
package com.android.launcher3;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

public final class ObjectTypeAdapter extends TypeAdapter<Object> {
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            if (type.getRawType() == Object.class) {
                return (TypeAdapter<T>) new ObjectTypeAdapter(gson);
            }
            // Returning null tells Gson this factory does not handle the type, so Gson asks the
            // next factory.
            return null;
        }
    };
    public final Gson gson;

    public ObjectTypeAdapter(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        // Token ordinals: 0 begin array, 2 begin object, 5 string, 6 number, 7 boolean, 8 null.
        int ordinal = in.peek().ordinal();
        if (ordinal == 0) {
            ArrayList arrayList = new ArrayList();
            in.beginArray();
            while (in.hasNext()) {
                arrayList.add(read(in));
            }
            in.endArray();
            return arrayList;
        } else if (ordinal == 2) {
            // LinkedTreeMap keeps keys in insertion order, so members stay in the order they
            // appear in the JSON.
            LinkedTreeMap map = new LinkedTreeMap();
            in.beginObject();
            while (in.hasNext()) {
                map.put(in.nextName(), read(in));
            }
            in.endObject();
            return map;
        } else if (ordinal == 5) {
            return in.nextString();
        } else {
            if (ordinal == 6) {
                // Every JSON number becomes a Double, so 3 reads back as 3.0.
                return Double.valueOf(in.nextDouble());
            }
            if (ordinal == 7) {
                return Boolean.valueOf(in.nextBoolean());
            }
            if (ordinal == 8) {
                in.nextNull();
                return null;
            }
            throw new IllegalStateException();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void write(JsonWriter out, Object obj) throws IOException {
        if (obj != null) {
            Gson gson = this.gson;
            Class<?> cls = obj.getClass();
            Objects.requireNonNull(gson);
            TypeAdapter typeAdapter = gson.getAdapter(TypeToken.get(cls));
            // Only a bare Object resolves back to this adapter. Writing an empty object here stops
            // write from calling itself without end.
            if (typeAdapter instanceof ObjectTypeAdapter) {
                out.beginObject();
                out.endObject();
                return;
            } else {
                typeAdapter.write(out, obj);
                return;
            }
        }
        out.nullValue();
    }
}
