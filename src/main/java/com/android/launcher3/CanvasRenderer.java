/*
 * Callback that paints one animation frame onto a canvas at a given progress.
 */
package com.android.launcher3;

import android.graphics.Canvas;

/**
 * Draws one frame of an animation; progress runs from 0 to 1.
 */
public interface CanvasRenderer {
    void drawFrame(Canvas canvas, float progress);
}
