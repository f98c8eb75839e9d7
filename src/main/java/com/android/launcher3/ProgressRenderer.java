/*
 * Base for objects that draw onto a view from a float progress value. Subclasses implement draw
 * and may override onProgressChanged. setProgress stores the value, runs that hook and then asks
 * the view's parent to redraw.
 */
package com.android.launcher3;

import android.graphics.Canvas;
import android.util.Property;
import android.view.View;
import android.view.ViewParent;

public abstract class ProgressRenderer<T extends View> {

    public static final int DEFAULT_STATE = 0;

    public final T view;
    public float progress = 0f;

    public ProgressRenderer(T view) {
        this.view = view;
    }

    public abstract void draw(Canvas canvas, int width, int height);

    public void setProgress(float progress) {
        // An equal value returns early, so repeated calls with the same progress cause no hook
        // call and no redraw.
        if (this.progress != progress) {
            this.progress = progress;

            onProgressChanged();

            // The parent is invalidated instead of the view itself. With no parent the value and
            // hook still update, but no redraw is requested. A parent that is not a View would
            // fail the cast.
            ViewParent parent = view.getParent();
            if (parent != null) {
                ((View) parent).invalidate();
            }
        }
    }

    /**
     * Called after the new progress is stored and before the parent is invalidated. The default
     * does nothing.
     */
    public void onProgressChanged() {}

    static {
        // The progress property is built here but not kept anywhere.
        new Property<ProgressRenderer, Float>(float.class, "progress") {
            @Override
            public Float get(ProgressRenderer object) {
                return object.progress;
            }

            // Writing through the property goes through setProgress, so the same equality check,
            // hook and redraw apply.
            @Override
            public void set(ProgressRenderer object, Float value) {
                object.setProgress(value);
            }
        };
    }

}
