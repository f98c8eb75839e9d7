/*
 * Freezing this map also freezes its list values. makeImmutable wraps each repeated field's list
 * in an unmodifiable view, in both the array entries and the overflow map, then lets the base
 * class mark the map immutable.
 */
package com.android.launcher3;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Sorted map whose repeated-field values are wrapped as unmodifiable lists once the map is made immutable.
 */
public final class ReadOnlySortedMap extends SortedArrayMap {

    public ReadOnlySortedMap(int initialCapacity) {
        super(initialCapacity);
    }

    @Override
    public final void makeImmutable() {
        // Skipped when already immutable, so repeat calls do not wrap lists a second time.
        if (!immutable) {
            for (int i = 0; i < getArrayEntryCount(); i++) {
                Map.Entry entry = getArrayEntryAt(i);
                if (((FieldKey) entry.getKey()).isRepeated()) {
                    entry.setValue(Collections.unmodifiableList((List) entry.getValue()));
                }
            }
            for (Map.Entry entry : overflowEntries.isEmpty() ? EmptyEntries.ITERABLE : overflowEntries.entrySet()) {
                if (((FieldKey) entry.getKey()).isRepeated()) {
                    entry.setValue(Collections.unmodifiableList((List) entry.getValue()));
                }
            }
        }
        // Called even when already immutable; the base class handles repeat calls.
        super.makeImmutable();
    }
}
