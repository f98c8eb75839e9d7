/*
 * Gson factory that serves one `TypeAdapter` for either of two given classes.
 */
package com.android.launcher3;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public class PairTypeAdapterFactory implements TypeAdapterFactory {
    public final Class rawType;
    public final Class boxedType;
    public final TypeAdapter typeAdapter;

    public PairTypeAdapterFactory(Class cls, Class cls2, TypeAdapter typeAdapter) {
        this.rawType = cls;
        this.boxedType = cls2;
        this.typeAdapter = typeAdapter;
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        Class<? super T> rawType = typeToken.getRawType();
        // Either class matches exactly. For example, built with `int.class` and `Integer.class`,
        // both primitive and boxed fields use this adapter. Subclasses do not match.
        if (rawType == this.rawType || rawType == this.boxedType) {
            return typeAdapter;
        }
        // Null makes Gson fall back to its other factories for any other type.
        return null;
    }

    @Override
    public String toString() {
        return new StringBuilder("Factory[type=").append(this.rawType.getName()).append("+").append(this.boxedType.getName()).append(",adapter=").append(typeAdapter).append("]").toString();
    }
}
