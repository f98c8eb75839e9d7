// Stand-in for Crashlytics' immutable list that FilesPayload holds (its internals are not served under this name).
package com.android.launcher3;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/** A list that does not change. */
public final class ImmutableList<E> extends AbstractList<E> {
    private final List<E> items;

    public ImmutableList(List<E> items) {
        this.items = new ArrayList<>(items);
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
