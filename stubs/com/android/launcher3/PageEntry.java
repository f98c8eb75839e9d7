// Stand-in for the Play services measurement page entry that SwipeStateSnapshot indexes updates by (its obfuscated class is not served).
package com.android.launcher3;

/** A page entry, known by its index. */
public final class PageEntry {
    public int pageIndex;

    public int getPageIndex() {
        return pageIndex;
    }
}
