/*
 * A single-method callback that turns a Gson JsonElement into a T, using the target type and
 * Gson's deserialization context.
 */
package com.android.launcher3;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public interface ValueDeserializer<T> {

    T deserialize(JsonElement json, Type typeOfT,
                  JsonDeserializationContext context);
}
