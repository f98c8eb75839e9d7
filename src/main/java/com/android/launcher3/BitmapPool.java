/*
 * Declares a pool that takes bitmaps in, hands them out by width, height and config, and trims
 * itself.
 */
package com.android.launcher3;

import android.graphics.Bitmap;

public interface BitmapPool {
    void trimToSize(int i);

    Bitmap get(int i, int i2, Bitmap.Config config);

    void put(Bitmap bitmap);

    Bitmap getDirty(int i, int i2, Bitmap.Config config);
}
