// Stand-in for the obfuscated decoration painter that ItemDecorationDelegate draws through (its library is not served).
package com.android.launcher3;

import android.graphics.Canvas;
import android.view.View;

/** Paints a decoration on a canvas. */
public abstract class DecorationPainter {
    public abstract void paint(Canvas canvas);

    /** Paints a view. */
    public static class ForView extends DecorationPainter {
        public final View view;

        public ForView(View view) {
            this.view = view;
        }

        @Override
        public void paint(Canvas canvas) {
            view.draw(canvas);
        }
    }
}
