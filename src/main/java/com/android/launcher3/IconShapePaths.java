/*
 * A static helper with a private constructor. It turns shape path data into a Path, with a circle
 * as the fallback.
 */
package com.android.launcher3;

import android.graphics.Path;

import androidx.core.graphics.PathParser;

/**
 * Turns an icon shape setting (SVG path data in a 100x100 box, as in the icon_shape_override_paths_values
 * array) into a Path.
 */
public final class IconShapePaths {
    /** The side of the square box the shape paths are written in. */
    public static final float PATH_SIZE = 100f;

    private IconShapePaths() {
    }

    /** The shape of the given path data, or a circle filling the box when the data is empty or cannot be read. */
    public static Path getPath(String pathData) {
        Path path = null;
        // Null and empty data skip parsing and go straight to the circle.
        if (pathData != null && !pathData.isEmpty()) {
            try {
                path = PathParser.createPathFromPathData(pathData);
            } catch (RuntimeException ignored) {
            }
        }
        if (path == null) {
            path = new Path();
            // Centre (50, 50) and radius 50 fill the 100 box. The result is not scaled, so callers
            // must scale it to their own size.
            path.addCircle(PATH_SIZE / 2, PATH_SIZE / 2, PATH_SIZE / 2, Path.Direction.CW);
        }
        return path;
    }
}
