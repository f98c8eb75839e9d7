// Stand-in for the obfuscated empty iterable of Play services measurement (not served under this name).
package com.android.launcher3;

import java.util.Iterator;

/** An iterable over nothing. */
public final class EmptyIterable implements Iterable<Object> {
    @Override
    public Iterator<Object> iterator() {
        return SharedIterators.emptyIterator;
    }
}
