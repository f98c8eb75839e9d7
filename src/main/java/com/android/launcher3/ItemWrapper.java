/*
 * An immutable holder of one ItemInfo, made only through from, for passing an item to work that
 * runs later.
 */
package com.android.launcher3;

/**
 * An item handed to an update that runs later, off the main thread.
 */
public final class ItemWrapper {
    public final ItemInfo item;

    private ItemWrapper(ItemInfo item) {
        this.item = item;
    }

    public static ItemWrapper from(ItemInfo info) {
        return new ItemWrapper(info);
    }
}
