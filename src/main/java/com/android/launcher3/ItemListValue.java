/*
 * Immutable value holding a list of items; AutoValue generates the concrete class with equals,
 * hashCode and toString.
 */
package com.android.launcher3;

import com.google.auto.value.AutoValue;

import java.util.List;

@AutoValue
public abstract class ItemListValue {
    public abstract List<ItemValue> getItems();
}
