/*
 * Immutable holder of a position, two SortKeyPart values and an enabled flag, all set once in the
 * constructor.
 */
package com.android.launcher3;

public class SortKey {

    public final int position;

    public final SortKeyPart first;

    public final SortKeyPart second;

    public final boolean enabled;

    public SortKey(int i, SortKeyPart first, SortKeyPart second, boolean enabled) {
        position = i;
        this.first = first;
        this.second = second;
        this.enabled = enabled;
    }
}
