/*
 * Works on MergeableMap values passed in as plain Objects and cast on entry: one returns 0 for an
 * empty map, the other merges a second map into the first and returns the result.
 */
package com.android.launcher3;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class MapUtils {
    public static final int firstEntryOrZero(int defaultValue, Object map, Object defaultMapper) {
        MergeableMap fieldMap = (MergeableMap) map;
        Options defaults = (Options) defaultMapper;
        if (!fieldMap.isEmpty()) {
            Iterator iterator = fieldMap.entrySet().iterator();
            if (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                entry.getKey();
                entry.getValue();
                throw null;
            }
        }

        return 0;
    }

    public static final Object mergeMaps(Object map, Object otherMap) {
        MergeableMap fieldMap = (MergeableMap) map;
        LinkedHashMap other = (MergeableMap) otherMap;
        // With an empty otherMap the first map is returned as given; otherwise an immutable first
        // map is swapped for a new one, empty or built from it, so prepareForMerge and putAll
        // never run on the caller's instance, and keys from otherMap overwrite matching keys.
        if (!other.isEmpty()) {
            if (!fieldMap.mutable) {
                if (fieldMap.isEmpty()) {
                    fieldMap = new MergeableMap<>();
                } else {
                    fieldMap = new MergeableMap<>(fieldMap);
                }
            }

            fieldMap.prepareForMerge();
            if (!other.isEmpty()) {
                fieldMap.putAll((Map) other);
            }
        }

        return fieldMap;
    }
}
