/*
 * Holds shared animation helpers: a lerp helper that passes its arguments to
 * FloatMath.interpolate, and one static TimeInterpolator instance for each easing style, so
 * callers reuse them instead of allocating new ones.
 */
package com.android.launcher3;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public class AnimationInterpolators {
    /**
     * Passes endValue first and startValue both second and last, so changing the argument order
     * here changes every caller's result.
     */
    public static float lerp(float startValue, float endValue, float v) {
        return FloatMath.interpolate(endValue, startValue, v, startValue);
    }

    public static final TimeInterpolator anticipateInterpolator = new AnticipateInterpolatorImpl();
    public static final TimeInterpolator overshootInterpolator = new OvershootInterpolatorImpl();
    public static final TimeInterpolator linearInterpolator = new LinearInterpolator();
    public static final TimeInterpolator accelerateInterpolator = new AccelerateInterpolatorImpl();
    /**
     * The no-argument DecelerateInterpolator uses its default factor of 1.
     */
    public static final TimeInterpolator decelerateInterpolator = new DecelerateInterpolator();
}
