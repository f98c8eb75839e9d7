/*
 * A Gson JsonElement that stands for a JSON null, meant to be shared through the INSTANCE
 * singleton.
 */
package com.android.launcher3;

import com.google.gson.JsonElement;

public final class JsonNullValue extends JsonElement {

    public static final JsonNullValue INSTANCE = new JsonNullValue();

    @Deprecated
    public JsonNullValue() {
        // Singleton
    }

    @Override
    public JsonNullValue deepCopy() {
        return INSTANCE;
    }

    @Override
    public boolean equals(Object o) {
        // Every JsonNullValue equals every other, so one made with the deprecated public
        // constructor still equals INSTANCE. hashCode gives all of them the same value.
        return (this == o) || o instanceof JsonNullValue;
    }

    @Override
    public int hashCode() {
        return JsonNullValue.class.hashCode();
    }
}
