/*
 * Extends FastBitmapDrawable with clock layers. Drawing goes to the layer drawable, scaled about
 * the center; without layers it falls back to the plain bitmap.
 */
package com.android.launcher3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.Calendar;

/**
 * A clock app's icon that shows the time with its hands; its provider turns them on each time
 * tick.
 */
public class AutoUpdateClock extends FastBitmapDrawable {
    public final ClockLayers layers;

    public AutoUpdateClock(Bitmap bitmap, ClockLayers layers) {
        super(bitmap, 0);
        this.layers = layers;
        // Setting the time in the constructor makes the icon show the current time before its
        // first tick.
        updateTime(Calendar.getInstance());
    }

    /** Shows the time; redraws when a hand moved. */
    public void updateTime(Calendar time) {
        if (layers != null && layers.setTime(time)) {
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (layers == null || layers.getLayerDrawable() == null) {
            super.draw(canvas);
            return;
        }
        Rect bounds = getBounds();
        // The layer drawable takes this drawable's bounds on every draw, so it follows size
        // changes. Scaling by iconScale about the center shrinks it in place: 0.9 on a 100 px box
        // draws it 90 px wide, still centered.
        layers.drawable.setBounds(bounds);
        canvas.save();
        canvas.scale(layers.iconScale, layers.iconScale, bounds.exactCenterX(), bounds.exactCenterY());
        layers.drawable.draw(canvas);
        canvas.restore();
    }
}
