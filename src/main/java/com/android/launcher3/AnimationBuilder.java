/*
 * Gathers animators and completion runnables for a state move. build plays every collected
 * animator together in one AnimatorSet and runs the runnables, in the order they were added, when
 * that set ends.
 */
package com.android.launcher3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the animators of a move to another state, and what runs once they have all ended.
 */
public class AnimationBuilder {

    public final List<Animator> animators = new ArrayList<>();

    public final List<Runnable> onCompleteRunnables = new ArrayList<>();

    /**
     * The interpolator chosen for the part of the animation with this id. The launcher's moves
     * choose none, so each part takes the fallback its handler gives.
     */
    public Interpolator getInterpolator(int id, Interpolator fallback) {
        return fallback;
    }

    /** All the animators played together; the complete runnables run when the set ends. */
    public AnimatorSet build() {
        AnimatorSet set = new AnimatorSet();
        // The animator list is read here, so animators added after build are not in the set. The
        // runnables are read only when the set ends, so ones added later still run.
        set.playTogether(animators);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                for (Runnable runnable : onCompleteRunnables) {
                    runnable.run();
                }
            }
        });
        return set;
    }
}
