/*
 * Gson factory that serves one fixed `TypeAdapter` for exactly one class.
 */
package com.android.launcher3;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public class ExactTypeAdapterFactory implements TypeAdapterFactory {
    public final Class exactType;
    public final TypeAdapter typeAdapter;

    public ExactTypeAdapterFactory(Class cls, TypeAdapter typeAdapter) {
        this.exactType = cls;
        this.typeAdapter = typeAdapter;
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        // Only an exact raw-type match counts, so subclasses are not matched. Returning null lets
        // Gson try the next registered factory.
        return typeToken.getRawType() == exactType ? typeAdapter : null;
    }

    @Override
    public String toString() {
        return new StringBuilder("Factory[type=").append(exactType.getName()).append(",adapter=").append(typeAdapter).append("]").toString();
    }
}
