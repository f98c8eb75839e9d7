/*
 * Keeps public drawing settings next to the view they apply to; setting a field redraws nothing
 * until refresh is called.
 */
package com.android.launcher3;

import android.graphics.ColorMatrixColorFilter;
import android.graphics.Path;
import android.view.View;

/**
 * How a drag preview draws its item: the mask the item is clipped to, whether its bitmap is
 * drawn, and the colour filter of a disabled item.
 */
public class DragPreviewRenderer {
    public final View view;
    public Path maskPath;
    public boolean drawBitmap = true;
    public ColorMatrixColorFilter baseFilter;

    public DragPreviewRenderer(View view) {
        this.view = view;
    }

    /** Draws the preview anew with the current mask, bitmap flag and filter. */
    public void refresh() {
        // invalidate only schedules a redraw, so the view draws later with whatever values the
        // fields hold by then.
        view.invalidate();
    }
}
