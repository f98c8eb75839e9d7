// Stand-in for protobuf-lite's small sorted map, which ReadOnlySortedMap extends as SortedArrayMap (protobuf's internals are not served under these names).
package com.android.launcher3;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** The first entries in an array list, the rest in an overflow map; once immutable, the maps are frozen. */
public class SortedArrayMap {
    public final int maxArraySize;
    public final List<Map.Entry> arrayEntries = new ArrayList<>();
    public Map overflowEntries = new TreeMap();
    public boolean immutable;

    public SortedArrayMap(int maxArraySize) {
        this.maxArraySize = maxArraySize;
    }

    public int getArrayEntryCount() {
        return arrayEntries.size();
    }

    public Map.Entry getArrayEntryAt(int index) {
        return arrayEntries.get(index);
    }

    public void makeImmutable() {
        if (!immutable) {
            overflowEntries = overflowEntries.isEmpty() ? java.util.Collections.emptyMap()
                    : java.util.Collections.unmodifiableMap(overflowEntries);
            immutable = true;
        }
    }
}
