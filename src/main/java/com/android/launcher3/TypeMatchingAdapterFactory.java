package com.android.launcher3;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/**
 * A type adapter factory that uses the provided type adapter (typeAdapter) if the incoming type
 * matches the baseType or the wrappedType.
 */
public class TypeMatchingAdapterFactory implements TypeAdapterFactory {
    /**
     * Base type matched by this factory.
     */
    public final Class baseType;

    /**
     * Wrapped type matched by this factory.
     */
    public final Class wrappedType;

    public final TypeAdapter typeAdapter;

    public TypeMatchingAdapterFactory(Class baseType,
                                      Class wrappedType,
                                      TypeAdapter typeAdapter) {
        this.baseType = baseType;
        this.wrappedType = wrappedType;
        this.typeAdapter = typeAdapter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> token) {
        Class<? super T> fieldTypeClass = token.getRawType();
        // Matches by exact class identity, so subclasses of either type fall through and null lets
        // Gson try other factories.
        return fieldTypeClass == baseType || fieldTypeClass == wrappedType ? typeAdapter : null;
    }

    @Override
    public String toString() {
        // Lists the wrapped type first, then the base type.
        return "Factory[type=" + wrappedType.getName()
                + "+" + baseType.getName() + ",adapter=" + typeAdapter + "]";
    }
}
