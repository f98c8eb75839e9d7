/*
 * Drives the alpha of all given targets from one ValueAnimator, writing the same value to each on
 * every frame.
 */
package com.android.launcher3;

import android.animation.ValueAnimator;

/**
 * Sets the animated value as the alpha of every target.
 */
public final class RemoteTargetFadeListener implements ValueAnimator.AnimatorUpdateListener {

    public final RemoteTarget[] targets;

    public RemoteTargetFadeListener(RemoteTarget[] targets) {
        this.targets = targets;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires a float animator; an int animator would throw ClassCastException here.
        float alpha = (float) animation.getAnimatedValue();
        for (RemoteTarget target : targets) {
            target.alpha = alpha;
        }
    }
}
