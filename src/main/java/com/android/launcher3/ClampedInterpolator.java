/*
 * Wraps another Interpolator in one of two modes, chosen by the constructor. The (start, end,
 * interpolator) form clamps the input to [start, end] and rescales it to [0, 1] before
 * interpolating. The (interpolator, start, end) form interpolates the raw input first and then
 * maps the result onto [start, end].
 */
package com.android.launcher3;

import android.view.animation.Interpolator;

public final class ClampedInterpolator implements Interpolator {
    public final int mode;
    public final float start;
    public final float end;
    public final Interpolator interpolator;

    public ClampedInterpolator(float start, float end, Interpolator interpolator) {
        this.mode = 0;
        this.start = start;
        this.end = end;
        this.interpolator = interpolator;
    }

    public ClampedInterpolator(Interpolator interpolator, float start, float end) {
        this.mode = 1;
        this.interpolator = interpolator;
        this.start = start;
        this.end = end;
    }

    @Override // android.animation.TimeInterpolator
    public final float getInterpolation(float input) {
        switch (this.mode) {
            case 0:
                // Maps the input range [start, end] onto [0, 1]
                if (input < this.start) {
                    return 0.0f;
                }
                if (input > this.end) {
                    return 1.0f;
                }
                // With start 0.2 and end 0.6, an input of 0.4 becomes (0.4 - 0.2) / 0.4 = 0.5
                // before it reaches the wrapped interpolator.
                return this.interpolator.getInterpolation((input - this.start) / (this.end - this.start));
            default:
                // Maps the interpolated output onto [start, end]
                return ActionBarUtils.lerp(this.interpolator.getInterpolation(input), this.start, this.end);
        }
    }
}
