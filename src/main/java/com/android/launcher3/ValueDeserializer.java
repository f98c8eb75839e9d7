package com.android.launcher3;

import java.lang.reflect.Type;

/**
 * Turns a JSON element into a value of type T for the given target type.
 */
public interface ValueDeserializer<T> {

    T deserialize(JsonElement json, Type typeOfT,
                  JsonDeserializationContext context);
}
