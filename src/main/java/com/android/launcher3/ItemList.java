package com.android.launcher3;

/** Items in list order, found by their index. */
public interface ItemList {
    /** The index of the item, -1 when it is not among the items. */
    int indexOf(Object item);
}
