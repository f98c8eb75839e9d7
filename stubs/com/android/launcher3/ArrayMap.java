// Stand-in for protobuf-lite's small sorted map, which the measurement copy names ArrayMap (protobuf's internals are not served under these names).
package com.android.launcher3;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** The first entries in a list, the rest in a backing map; frozen maps refuse changes. */
public class ArrayMap<K extends Comparable<K>, V> {
    public static int modCount;

    public final List<Map.Entry<K, V>> entryList = new ArrayList<>();
    public final Map<K, V> backingMap = new TreeMap<>();
    public boolean immutable;

    public void ensureMutable() {
        if (immutable) {
            throw new UnsupportedOperationException();
        }
    }

    public V removeEntryAt(int index) {
        ensureMutable();
        modCount++;
        // Unlike protobuf's SmallSortedMap, no entry moves up from backingMap to fill the freed
        // slot.
        return entryList.remove(index).getValue();
    }
}
