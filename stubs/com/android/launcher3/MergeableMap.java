// Stand-in for protobuf-lite's map field, which MapUtils names MergeableMap (protobuf's internals are not served under these names).
package com.android.launcher3;

import java.util.LinkedHashMap;
import java.util.Map;

/** A map field that can be frozen; a frozen one is copied before a merge. */
public class MergeableMap<K, V> extends LinkedHashMap<K, V> {
    /**
     * Only prepareForMerge reads this; put still works when frozen, unlike MapFieldLite.
     */
    public boolean mutable = true;

    public MergeableMap() {
    }

    public MergeableMap(Map<K, V> from) {
        super(from);
    }

    public void prepareForMerge() {
        if (!mutable) {
            throw new UnsupportedOperationException();
        }
    }
}
