/*
 * Immutable pair of a rendered icon bitmap and its colour as an int.
 */
package com.android.launcher3;

import android.graphics.Bitmap;

/**
 * A rendered launcher icon and its main colour.
 */
public class BitmapInfo {
    public final Bitmap icon;
    public final int color;

    public BitmapInfo(Bitmap icon, int color) {
        this.icon = icon;
        this.color = color;
    }
}
