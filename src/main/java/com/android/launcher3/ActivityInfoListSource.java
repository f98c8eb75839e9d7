/*
 * A list-backed chooser source that records selected rows as bits in a BitSet indexed like the
 * list. Both selectAt and toggleSelectionAt reject indexes outside the list. toggleSelectionAt
 * also calls restoreAt on the row afterwards. getActivityList reads the set bits back in ascending
 * order.
 */
package com.android.launcher3;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

/**
 * ActivityInfoSource backed by a list; selections are kept by index.
 */
public final class ActivityInfoListSource<T> extends ItemSourceImpl<T> implements ActivityInfoSource<T> {
    public final List<T> items;
    private final BitSet selected = new BitSet();

    public ActivityInfoListSource(List<T> items) {
        super(items);
        this.items = items;
    }

    @Override
    public void selectAt(int index) {
        if (index < 0 || index >= items.size()) {
            throw new IndexOutOfBoundsException("Index " + index + " is out of bounds for " + items.size() + " items");
        }
        selected.set(index);
    }

    @Override
    public boolean isSelectedAt(int index) {
        // There is no bounds check here: BitSet.get answers false past its highest bit and throws
        // only for a negative index.
        return selected.get(index);
    }

    @Override
    public void toggleSelectionAt(int index) {
        if (index < 0 || index >= items.size()) {
            throw new IndexOutOfBoundsException("Index " + index + " is out of bounds for " + items.size() + " items");
        }
        selected.flip(index);
        restoreAt(index);
    }

    @Override
    public List<T> getActivityList() {
        List<T> result = new ArrayList<>();
        // Bits at or past items.size() are ignored; for example, bits 1 and 7 on a five-item list
        // give just item 1.
        for (int i = selected.nextSetBit(0); i >= 0 && i < items.size(); i = selected.nextSetBit(i + 1)) {
            result.add(items.get(i));
        }
        return result;
    }
}
