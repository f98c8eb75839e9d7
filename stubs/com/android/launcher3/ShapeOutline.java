// Stand-in for Material's shape path, whose shadow operations are package-private in material 1.2.1.
package com.android.launcher3;

import android.graphics.Canvas;
import android.graphics.Matrix;
import com.google.android.material.shadow.ShadowRenderer;

/** The outline of a shape. */
public class ShapeOutline {

    /** Draws part of a shape's shadow. */
    public abstract static class DrawOperation {
        public abstract void draw(Matrix transform, ShadowRenderer shadowRenderer, int shadowElevation, Canvas canvas);
    }
}
