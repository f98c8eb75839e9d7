/*
 * Keeps at most one pending finish callback per runner. runAnimation first finishes any callback
 * still pending, then creates a new one and passes it to onCreateAnimation, and cancel finishes
 * the pending one without starting another. Each callback reports to the system at most once,
 * whether its animator ends, a newer animation replaces it or a cancel arrives.
 */
package com.android.launcher3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;

/**
 * Runs app transition animations that the system hands to the launcher: each start is moved to
 * the handler's thread, where the subclass creates the animation, and the system is told when it
 * has finished or was cancelled.
 */
public abstract class RemoteAnimationRunnerBase implements RemoteAnimationFactory {

    public final Handler handler;
    /**
     * When true, starts jump ahead of work already queued on the handler, so the animation begins
     * as soon as the handler's thread is free.
     */
    public final boolean startAtFrontOfQueue;

    /**
     * The callback of the running animation; null when none has started or the last one was ended
     * through finishExistingAnimation.
     */
    private AnimationFinishCallback animationResult;

    public RemoteAnimationRunnerBase(Handler handler, boolean startAtFrontOfQueue) {
        this.handler = handler;
        this.startAtFrontOfQueue = startAtFrontOfQueue;
    }

    /** The system starts the animation; finishedCallback tells it the animation is over. */
    public void onAnimationStart(AnimationTargetInfo[] targets, Runnable finishedCallback) {
        // The runnable carries this runner, the system's callback and the targets onto the
        // handler's thread.
        Runnable start = new DispatchRunnable2(this, finishedCallback, targets);
        if (startAtFrontOfQueue) {
            handler.postAtFrontOfQueue(start);
        } else {
            handler.post(start);
        }
    }

    /** The system cancelled the animation. */
    public void onAnimationCancelled() {
        handler.post(new DispatchRunnable(this));
    }

    /** Ends the animation that is still running, then lets the runner create the new one. */
    public static void runAnimation(RemoteAnimationRunnerBase runner, Runnable finishedCallback, AnimationTargetInfo[] targets) {
        // Ending the previous animation first runs its finishedCallback before the new animation
        // is created, so the old transition is reported over before the new one starts.
        finishExistingAnimation(runner);
        runner.animationResult = new AnimationFinishCallback(finishedCallback);
        // The same object is stored and passed, so a later runAnimation or cancel can end whatever
        // onCreateAnimation started.
        runner.onCreateAnimation(targets, runner.animationResult);
    }

    public static void cancel(RemoteAnimationRunnerBase runner) {
        finishExistingAnimation(runner);
    }

    private static void finishExistingAnimation(RemoteAnimationRunnerBase runner) {
        if (runner.animationResult != null) {
            runner.animationResult.finishNow();
            // Clearing the field leaves the runner with nothing pending; finishNow is itself
            // guarded, so a repeated call would run nothing again.
            runner.animationResult = null;
        }
    }

    /**
     * Tells the system once that an animation is over: when the animator given to finish ends, or
     * at once when there is none.
     */
    public static final class AnimationFinishCallback {

        private final Runnable finishedCallback;
        private Animator animator;
        /**
         * Guards finishNow so the system callback runs at most once, even when end() fires the
         * onAnimationEnd listener that calls finishNow again.
         */
        private boolean finished;

        public AnimationFinishCallback(Runnable finishedCallback) {
            this.finishedCallback = finishedCallback;
        }

        /** Plays the animator and reports the end when it ends; a null animator ends at once. */
        public void finish(Animator animator) {
            if (animator == null) {
                finishNow();
                return;
            }
            this.animator = animator;
            // The listener reports the end both when the animator ends by itself and when
            // finishNow ends it early through end().
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    finishNow();
                }
            });
            animator.start();
        }

        void finishNow() {
            if (finished) {
                return;
            }
            finished = true;
            // The field is cleared before end() because end() calls onAnimationEnd synchronously,
            // which re-enters finishNow; the flag already set makes that nested call return.
            Animator running = animator;
            animator = null;
            if (running != null) {
                running.end();
            }
            // Runs after the animator has been ended, so its end values are applied before the
            // system is told.
            finishedCallback.run();
        }
    }
}
