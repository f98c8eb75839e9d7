/*
 * Ties a view's visibility to its alpha during an animation: the view is shown when the animation
 * starts, then on every frame and on success it is hidden once alpha falls below 0.01 and shown
 * again above it.
 */
package com.android.launcher3;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

public class AlphaVisibilityListener extends BaseAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public View view;

    public AlphaVisibilityListener(View view) {
        this.view = view;
    }

    public static void updateVisibility(View view) {
        // An alpha of exactly 0.01 matches neither branch and leaves visibility as it is.
        if (view.getAlpha() < 0.01f && view.getVisibility() != 4) {
            // 设置View不可见
            view.setVisibility(View.INVISIBLE);
        } else if (view.getAlpha() > 0.01f && view.getVisibility() != View.VISIBLE) {
            // 设置View可见
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        view.setVisibility(View.VISIBLE);
    }

    @Override public void onAnimationSuccess(Animator animator) {
        updateVisibility(view);
    }

    @Override public void onAnimationUpdate(ValueAnimator animator) {
        updateVisibility(view);
    }
}
