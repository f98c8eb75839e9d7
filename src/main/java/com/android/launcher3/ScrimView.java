/*
 * Fills its whole area with black whose alpha falls linearly as progress rises. SCRIM_PROGRESS
 * sets progress and redraws, so an animator driving that property animates the dimming.
 */
package com.android.launcher3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.FloatProperty;
import android.view.View;

/**
 * Darkens what lies under it: fully at progress 0, not at all at progress 1.
 */
public class ScrimView extends View {

    public static final FloatProperty<ScrimView> SCRIM_PROGRESS = new FloatProperty<ScrimView>("scrimProgress") {
        @Override
        public void setValue(ScrimView view, float value) {
            view.progress = value;
            view.invalidateSelf();
        }

        @Override
        public Float get(ScrimView view) {
            return view.progress;
        }
    };

    /**
     * Starts at 1, so the scrim is transparent until progress is lowered.
     */
    public float progress = 1f;

    /** The progress where the animation that drives the scrim ends. */
    public float endProgress = 1f;

    public ScrimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void invalidateSelf() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Alpha is (1 - progress) * 128, rounded: progress 0 gives 128, about half opacity, 0.5
        // gives 64, and 1 gives 0.
        canvas.drawColor(Color.argb(Math.round((1f - progress) * 128), 0, 0, 0));
    }
}
