/*
 * Draws a background and a foreground drawable stacked and clipped to a shape path. onBoundsChange
 * scales the shape from its IconShapePaths.PATH_SIZE box onto the bounds, and gives both layers
 * bounds that are a quarter of the size larger on every side. draw then clips to that scaled path,
 * so bounds must be set before the first draw: until then scaledShape is an empty path and the
 * clip hides everything. Alpha and color filter are passed to each layer that is present; either
 * layer may be null.
 */
package com.android.launcher3;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Previews an adaptive icon: the background and foreground layers drawn one over the other and clipped to an icon
 * shape given in the 100x100 box of IconShapePaths. As in an adaptive icon, the layers are a quarter larger than the
 * shape on each side, so only their middle shows.
 */
public class ShapedIconDrawable extends Drawable {
    private static final float LAYER_EXTRA = 0.25f;

    private final Drawable background;
    private final Drawable foreground;
    private final Path shape;
    private final Path scaledShape = new Path();

    public ShapedIconDrawable(Drawable background, Drawable foreground, Path shape) {
        this.background = background;
        this.foreground = foreground;
        this.shape = shape;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        Matrix matrix = new Matrix();
        // Scaling comes first so that the translation after it is in plain pixels and moves the
        // path's origin onto the bounds' top-left corner.
        matrix.setScale(bounds.width() / IconShapePaths.PATH_SIZE, bounds.height() / IconShapePaths.PATH_SIZE);
        matrix.postTranslate(bounds.left, bounds.top);
        shape.transform(matrix, scaledShape);
        // For 100x100 bounds, dx and dy are 25, so the layers get 150x150 bounds centred on the
        // shape, and the clip shows their middle 100x100.
        int dx = Math.round(bounds.width() * LAYER_EXTRA);
        int dy = Math.round(bounds.height() * LAYER_EXTRA);
        Rect layerBounds = new Rect(bounds.left - dx, bounds.top - dy, bounds.right + dx, bounds.bottom + dy);
        if (background != null) {
            background.setBounds(layerBounds);
        }
        if (foreground != null) {
            foreground.setBounds(layerBounds);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Saving and restoring to this count keeps the shape clip from staying on the canvas for
        // whatever is drawn after this drawable.
        int count = canvas.save();
        canvas.clipPath(scaledShape);
        if (background != null) {
            background.draw(canvas);
        }
        if (foreground != null) {
            foreground.draw(canvas);
        }
        canvas.restoreToCount(count);
    }

    @Override
    public int getIntrinsicWidth() {
        return layerSize(true);
    }

    @Override
    public int getIntrinsicHeight() {
        return layerSize(false);
    }

    /** The shape's size when the layers keep their own size: the visible middle of the larger layer. */
    private int layerSize(boolean width) {
        int size = -1;
        for (Drawable layer : new Drawable[] {background, foreground}) {
            if (layer != null) {
                size = Math.max(size, width ? layer.getIntrinsicWidth() : layer.getIntrinsicHeight());
            }
        }
        // This is the inverse of onBoundsChange: a 150 px layer gives 150 / 1.5 = 100. With no
        // layer, or none reporting a positive size, -1 is returned, which Drawable uses for no
        // intrinsic size.
        return size <= 0 ? -1 : Math.round(size / (1 + 2 * LAYER_EXTRA));
    }

    @Override
    public void setAlpha(int alpha) {
        if (background != null) {
            background.setAlpha(alpha);
        }
        if (foreground != null) {
            foreground.setAlpha(alpha);
        }
        // invalidateSelf asks the drawable's callback for a redraw, so the new alpha shows.
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (background != null) {
            background.setColorFilter(colorFilter);
        }
        if (foreground != null) {
            foreground.setColorFilter(colorFilter);
        }
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Outside the clipped shape nothing is drawn, so the result always has transparent pixels.
        return PixelFormat.TRANSLUCENT;
    }
}
