/*
 * Adds an icon bitmap, status flags and a mask setting to ItemInfo, all of them transient. The
 * item counts as disabled while any status flag is set.
 */
package com.android.launcher3;

import android.graphics.Bitmap;

/**
 * An item that is shown with its own icon. The icon is not part of the stored form of the item; it
 * is loaded again from the icon cache.
 */
public abstract class ItemInfoWithIcon extends ItemInfo {
    public transient Bitmap iconBitmap;

    /** Why the item can't start now, one bit each (e.g. 1: safe mode); 0 while it can. */
    public transient int runtimeStatusFlags;

    /** Whether the icon is drawn cut to the icon shape. */
    public transient boolean showMaskIcon;

    @Override
    public boolean isDisabled() {
        return runtimeStatusFlags != 0;
    }
}
