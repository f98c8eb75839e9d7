// Stand-in for the obfuscated animator listener base that AlphaVisibilityListener extends (its library is not served).
package com.android.launcher3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** Calls onAnimationSuccess when an animation ends without being cancelled. */
public abstract class BaseAnimatorListener extends AnimatorListenerAdapter {
    public boolean cancelled;

    @Override
    public void onAnimationStart(Animator animator) {
        cancelled = false;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (!cancelled) {
            onAnimationSuccess(animator);
        }
    }

    public abstract void onAnimationSuccess(Animator animator);
}
