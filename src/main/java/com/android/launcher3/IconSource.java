/*
 * A single-method source of item icon bitmaps.
 */
package com.android.launcher3;

import android.graphics.Bitmap;

/**
 * Where the icon of a launcher item comes from.
 */
public interface IconSource {
    Bitmap loadIcon(ItemRecord record);
}
