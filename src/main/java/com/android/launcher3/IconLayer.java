/*
 * Wraps an icon drawable. The icon is clipped to path only once hasPath is set and path exists,
 * and applyColorFilter pushes the colorFilter field onto the icon.
 */
package com.android.launcher3;

import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

/**
 * An icon drawn clipped to the icon shape, with a colour filter on top.
 */
public class IconLayer extends DrawableWrapper {
    /** The icon shape the layer is clipped to once hasPath is set. */
    public Path path;
    /**
     * Both this flag and a non-null path are needed for clipping. The path is used in the canvas's
     * own coordinates.
     */
    public boolean hasPath;
    public ColorMatrixColorFilter colorFilter;

    public IconLayer(Drawable icon) {
        super(icon);
    }

    /** Applies the current colour filter to the icon. */
    public void applyColorFilter() {
        // A null colorFilter clears any filter set before; invalidateSelf asks for a redraw so the
        // change shows.
        setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (hasPath && path != null) {
            // Save and restore keep the clip from reaching later drawing on the same canvas.
            int count = canvas.save();
            canvas.clipPath(path);
            super.draw(canvas);
            canvas.restoreToCount(count);
        } else {
            super.draw(canvas);
        }
    }
}
