/*
 * Lets an implementer supply an app-transition animation in either of two ways: override
 * onCreateAnimation to start and finish it itself, or override only createAnimator and let the
 * default onCreateAnimation pass the result to the finish callback, which plays it and reports its
 * end.
 */
package com.android.launcher3;

import android.animation.AnimatorSet;
import android.app.ActivityOptions;
import android.os.Handler;

/**
 * Builds the animation of an app transition for the given windows, in one of two forms: a runner
 * creates and starts it itself (onCreateAnimation), a factory only returns it (createAnimator) and
 * is played by the default onCreateAnimation.
 */
public interface RemoteAnimationFactory {

    /** Creates and starts the animation; the callback must be told when it is done. */
    default void onCreateAnimation(AnimationTargetInfo[] targets, RemoteAnimationRunnerBase.AnimationFinishCallback callback) {
        // The callback must always be given the result, even null, or the system is never told the
        // transition is over.
        callback.finish(createAnimator(targets));
    }

    /** The animation for these windows; null, the default, ends the transition at once. */
    default AnimatorSet createAnimator(AnimationTargetInfo[] targets) {
        return null;
    }

    /** The options that start an activity with this animation, over duration ms. */
    default ActivityOptions toActivityOptions(Handler handler, long duration) {
        // Delegates to RemoteAnimationOptions, passing this factory together with the handler and
        // duration.
        return RemoteAnimationOptions.createActivityOptions(this, handler, duration);
    }
}
