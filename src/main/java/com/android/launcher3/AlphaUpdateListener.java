/*
 * Animator update listener that reads each animated value as a float and passes it to setAlpha on
 * a member of the target object given at construction.
 */
package com.android.launcher3;

import android.animation.ValueAnimator;

public class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final com.google.android.material.textfield.JVPlIWdLlLQBKF target;

    public AlphaUpdateListener(com.google.android.material.textfield.JVPlIWdLlLQBKF target) {
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast assumes the animator yields Float values; any other value type throws
        // ClassCastException here.
        float alpha = (Float) animation.getAnimatedValue();
        target.pI876VQAlLGyUKlyyWw1jFNskP.setAlpha(alpha);
    }
}
