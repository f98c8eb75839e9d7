// Stand-in for protobuf-lite's helper that adds all values to a repeated field, under the name Lists that the messages use.
package com.android.launcher3;

import java.util.List;

/** Adds values to a repeated field; a null value is refused. */
public final class Lists {
    @SuppressWarnings("unchecked")
    public static void addAll(Iterable values, List list) {
        for (Object value : values) {
            if (value == null) {
                // Unlike protobuf-lite, values added before a null are not removed again.
                throw new NullPointerException("Element at index " + list.size() + " is null.");
            }
            list.add(value);
        }
    }
}
