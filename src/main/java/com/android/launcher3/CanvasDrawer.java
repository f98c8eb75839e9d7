/*
 * Scales the given Canvas uniformly by scale, fills it with backgroundColor unless that is zero,
 * then draws view if one is set; the object passed in must be a Canvas or the cast fails.
 */
package com.android.launcher3;

import android.graphics.Canvas;
import android.view.View;

import java.util.function.Consumer;

public class CanvasDrawer implements Consumer<Object> {
    public final float scale;
    public final int backgroundColor;
    public final View view;

    public CanvasDrawer(float f, int i, View view) {
        this.scale = f;
        this.backgroundColor = i;
        this.view = view;
    }

    @Override
    public void accept(Object obj) {
        Canvas canvas = (Canvas) obj;
        float f = scale;
        canvas.scale(f, f);
        // Zero is treated as no background, so a fully transparent black fill is never drawn.
        if (backgroundColor != 0) {
            canvas.drawColor(backgroundColor);
        }
        if (view != null) {
            view.draw(canvas);
        }
    }
}
