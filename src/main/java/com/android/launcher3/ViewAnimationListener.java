/*
 * Drives per-frame side effects of a recents animation. It switches one system UI state slot on
 * near the end of the animation and plays haptic feedback each time the animation crosses its
 * midpoint.
 */
package com.android.launcher3;

import android.animation.ValueAnimator;

import com.android.quickstep.views.RecentsView;

public final class ViewAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final RecentsView view;
    /**
     * A one-element array shared with the caller, so the last midpoint side is kept across frames
     * and can be reset from outside.
     */
    public final boolean[] lastState;
    public final int flag;

    public ViewAnimationListener(RecentsView view, int flag, boolean[] lastState) {
        this.view = view;
        this.flag = flag;
        this.lastState = lastState;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        RecentsView overviewView = this.view;
        int uiFlag = this.flag;
        boolean[] states = this.lastState;
        // The flag only applies near the end of the animation
        overviewView.activity.getSystemUiController().updateUiState(4, !(animation.getAnimatedFraction() > 0.85f) ? 0 : uiFlag);
        boolean pastHalfway = animation.getAnimatedFraction() >= 0.5f;
        // Haptic feedback whenever the halfway point is crossed
        if (pastHalfway != states[0]) {
            states[0] = pastHalfway;
            overviewView.performHapticFeedback(1, 1);
        }
    }
}
