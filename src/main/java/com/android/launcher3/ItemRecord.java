package com.android.launcher3;

import android.graphics.Bitmap;

/**
 * A launcher item as read from the launcher provider, before its views exist.
 */
public class ItemRecord extends ItemInfo {
    /** Restore state bits of the item. */
    public int flags;
    /** The item's icon once it has been loaded. */
    public Bitmap icon;
}
