/*
 * Immutable pair of limits, the maximum entry count and each entry's size; it holds no entries
 * itself.
 */
package com.android.launcher3;

/**
 * A pool of at most maxEntries reusable entries of entrySize each.
 */
public final class BoundedPool {

    public final int maxEntries;
    public final int entrySize;

    public BoundedPool(int maxEntries, int entrySize) {
        this.maxEntries = maxEntries;
        this.entrySize = entrySize;
    }
}
