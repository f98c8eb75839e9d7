/*
 * Renders a view into a fresh ARGB_8888 bitmap of its current size through CanvasDrawer.
 */
package com.android.launcher3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Snapshots of views.
 */
public final class ViewBitmaps {

    /** Draws the view at its laid-out size into a new bitmap; the view must have been laid out. */
    public static Bitmap fromView(View view) {
        // createBitmap throws IllegalArgumentException for a zero width or height, which is what a
        // view reports before layout.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        new CanvasDrawer(1f, 0, view).accept(new Canvas(bitmap));
        return bitmap;
    }
}
