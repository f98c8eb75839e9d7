package com.android.launcher3;

import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;

import java.util.LinkedHashMap;

/**
 * A {@link ObjectConstructor} which constructs a {@link LinkedHashMap}.
 */
public class LinkedHashMapConstructor implements ObjectConstructor<Object> {
    /**
     * Constructs a {@link LinkedHashMapConstructor}.
     *
     * @param constructorConstructor unused
     */
    public LinkedHashMapConstructor(ConstructorConstructor constructorConstructor) {
    }

    @Override
    public Object construct() {
        // A linked map keeps insertion order, so entries come back in the order they were read.
        return new LinkedHashMap<>();
    }
}
