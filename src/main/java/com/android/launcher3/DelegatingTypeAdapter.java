/*
 * Turns a Gson JsonSerializer and/or JsonDeserializer into a streaming TypeAdapter.
 * SingleTypeFactory decides which requested types it covers and builds one adapter per match. On
 * reads, the whole value is buffered as a JsonElement tree and passed to the deserializer. On
 * writes, the serializer builds a tree that is then streamed out. When one side is absent, that
 * direction falls back to the next adapter Gson would pick for the type; that adapter is looked up
 * on first use and cached.
 */
package com.android.launcher3;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;
import java.io.IOException;

public final class DelegatingTypeAdapter<T> extends TypeAdapter<T> {
    public final JsonSerializer<T> serializer;
    public final JsonDeserializer<T> deserializer;
    public final Gson gson;
    public final TypeToken<T> typeToken;
    public final TypeAdapterFactory factory;
    /**
     * One context shared by every serialize and deserialize callback of this adapter, so nested
     * values go back through the same Gson.
     */
    public final DelegatingTypeAdapter<T>.SerializationHandle handle = new SerializationHandle();

    /**
     * Stays null until a read or write needs the missing side. getDelegateAdapter skips this
     * factory, so the lookup cannot return this adapter again.
     */
    public TypeAdapter<T> delegate;

    public DelegatingTypeAdapter(JsonSerializer<T> serializer, JsonDeserializer<T> deserializer,
                         Gson gson, TypeToken<T> typeToken, TypeAdapterFactory factory) {
        this.serializer = serializer;
        this.deserializer = deserializer;
        this.gson = gson;
        this.typeToken = typeToken;
        this.factory = factory;
    }

    @Override
    public T read(JsonReader in) throws IOException {
        if (deserializer == null) {
            if (delegate == null) {
                delegate = gson.getDelegateAdapter(factory, typeToken);
            }
            return delegate.read(in);
        }
        JsonElement jsonElement;
        // Stays true only when peek() itself hits end of input, which means the document had no
        // token at all.
        boolean isEmpty = true;
        try {
            in.peek();
            isEmpty = false;
            jsonElement = TypeAdapters.JSON_ELEMENT.read(in);
        } catch (EOFException e) {
            // An empty document reads as null; running out of input later is an error.
            if (!isEmpty) throw new JsonSyntaxException(e);
            jsonElement = JsonNull.INSTANCE;
        } catch (MalformedJsonException e) {
            throw new JsonSyntaxException(e);
        } catch (IOException e) {
            throw new JsonIOException(e);
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
        // A JSON null never reaches the deserializer and always reads as a null value.
        if (jsonElement instanceof JsonNull) {
            return null;
        }
        return deserializer.deserialize(jsonElement, typeToken.getType(), handle);
    }

    @Override
    public void write(JsonWriter out, T value) throws IOException {
        if (serializer == null) {
            if (delegate == null) {
                delegate = gson.getDelegateAdapter(factory, typeToken);
            }
            delegate.write(out, value);
        } else {
            // Null values are written as JSON null without calling the serializer.
            if (value == null) {
                out.nullValue();
            } else {
                final JsonElement serialize = serializer.serialize(value, typeToken.getType(), handle);
                TypeAdapters.JSON_ELEMENT.write(out, serialize);
            }
        }
    }

    public final class SerializationHandle implements JsonSerializationContext,
            JsonDeserializationContext {
        @Override
        public JsonElement serialize(Object src) {
            // Nested objects go through the full Gson instance, so a nested value of type T can
            // reach this adapter again.
            return gson.toJsonTree(src);
        }

        @Override
        public JsonElement serialize(Object src, java.lang.reflect.Type typeOfSrc) {
            return gson.toJsonTree(src, typeOfSrc);
        }

        @Override
        public <R> R deserialize(JsonElement json, java.lang.reflect.Type typeOfT) {
            return gson.fromJson(json, typeOfT);
        }
    }

    public static final class SingleTypeFactory implements TypeAdapterFactory {
        public final JsonSerializer<?> serializer;
        public final JsonDeserializer<?> deserializer;

        public final TypeToken<?> typeToken;
        public final boolean matchSubtypes;
        public final Class<?> rawType;

        public SingleTypeFactory(
                Object adaptor, TypeToken<?> context, boolean matchSubtypes, Class<?> rawType) {
            // The adaptor may implement both interfaces. Whichever it lacks is left null, and that
            // direction then uses the delegate.
            serializer = adaptor instanceof JsonSerializer
                    ? (JsonSerializer<?>) adaptor
                    : null;
            deserializer = adaptor instanceof JsonDeserializer
                    ? (JsonDeserializer<?>) adaptor
                    : null;
            // At least one direction must be handled, otherwise construction throws
            // IllegalArgumentException.
            $Gson$Preconditions.checkArgument(serializer != null || deserializer != null);
            this.typeToken = context;
            this.matchSubtypes = matchSubtypes;
            this.rawType = rawType;
        }

        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // With a token, the type matches if it is equal, or (when matchSubtypes is set) if the
            // token's type is the requested raw class; a raw List token matches List<String>.
            // Without a token, rawType must be set, and any subclass matches; rawType Number
            // accepts Integer.
            final boolean matches = typeToken != null
                    ? typeToken.equals(type) || matchSubtypes
                    && typeToken.getType() == type.getRawType()
                    : rawType.isAssignableFrom(type.getRawType());
            // Returning null tells Gson to ask the next factory.
            return matches
                    ? new DelegatingTypeAdapter<T>(
                    (JsonSerializer<T>) serializer,
                    (JsonDeserializer<T>) deserializer, gson, type, this)
                    : null;
        }
    }
}
