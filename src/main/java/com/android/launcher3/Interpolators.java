/*
 * Holds shared interpolator instances for the launcher's animations, and clampToProgress, which
 * limits a curve to part of an animation's progress. The same objects are reused by every
 * animation, and DEFAULT_INTERPOLATOR is the very same object as DEFAULT.
 */
package com.android.launcher3;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * The timing curves of the launcher's animations.
 */
public final class Interpolators {

    /**
     * LinearInterpolator returns its input unchanged, so progress maps to itself.
     */
    public static final Interpolator LINEAR = new LinearInterpolator();

    /** Starts and ends slowly, like Android's animations by default. */
    public static final Interpolator DEFAULT = new AccelerateDecelerateInterpolator();

    public static final Interpolator DEFAULT_INTERPOLATOR = DEFAULT;

    /** A fade starts slowly, so a view leaves or appears without a jump. */
    public static final Interpolator FADE = new AccelerateInterpolator();

    /** A progress bar moves fast at first and slows down towards its end. */
    public static final Interpolator PROGRESS_INTERPOLATOR = new DecelerateInterpolator();

    private Interpolators() {
    }

    /** Runs the interpolator over the part of the progress from start to end only. */
    public static Interpolator clampToProgress(Interpolator interpolator, float start, float end) {
        // Each call builds a new ClampedInterpolator that wraps the given curve with the two
        // bounds.
        return new ClampedInterpolator(start, end, interpolator);
    }
}
