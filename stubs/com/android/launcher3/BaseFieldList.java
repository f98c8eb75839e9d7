// Stand-in for protobuf-lite's repeated-field list base (protobuf's internals are not served under these names).
package com.android.launcher3;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** A list that refuses changes once it is made immutable. */
public class BaseFieldList<E> extends AbstractList<E> {
    /**
     * Wraps an ArrayList and throws UnsupportedOperationException on changes once isMutable is
     * false; unlike protobuf-lite's list, it has no makeImmutable method.
     */
    public boolean isMutable = true;
    public final List<E> elements;

    public BaseFieldList() {
        elements = new ArrayList<>();
    }

    public BaseFieldList(Collection<? extends E> from) {
        elements = new ArrayList<>(from);
    }

    public final boolean isMutable() {
        return isMutable;
    }

    public final boolean isModifiable() {
        return isMutable;
    }

    public final void ensureIsMutable() {
        if (!isMutable) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public E get(int index) {
        return elements.get(index);
    }

    @Override
    public int size() {
        return elements.size();
    }

    @Override
    public E set(int index, E element) {
        ensureIsMutable();
        return elements.set(index, element);
    }

    @Override
    public void add(int index, E element) {
        ensureIsMutable();
        elements.add(index, element);
        modCount++;
    }

    @Override
    public E remove(int index) {
        ensureIsMutable();
        modCount++;
        return elements.remove(index);
    }
}
