/*
 * newIcon builds a new FastBitmapDrawable from the item's iconBitmap on every call; nothing is
 * cached.
 */
package com.android.launcher3;

/**
 * Makes the drawables that launcher icons show: the item's icon bitmap.
 */
public class DrawableFactory {

    public FastBitmapDrawable newIcon(ItemInfoWithIcon info) {
        return new FastBitmapDrawable(info.iconBitmap, 0);
    }
}
