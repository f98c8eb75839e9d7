// Stand-in for the start step of the system's remote animation runner binder (SystemUI shared library, not in this build).
package com.android.launcher3;

/**
 * Has the runner's controller end the animation still running and create the new one for the
 * windows; the callback tells the system when that one is over.
 */
public final class AnimationStartTask implements Runnable {

    public final AnimationRunner runner;
    public final AnimationTargetInfo[] targets;
    public final RemoteAnimationCompat.AnimationFinishCallback callback;

    public AnimationStartTask(AnimationRunner runner, AnimationTargetInfo[] targets,
            RemoteAnimationCompat.AnimationFinishCallback callback) {
        this.runner = runner;
        this.targets = targets;
        this.callback = callback;
    }

    @Override
    public void run() {
        RemoteAnimationRunnerBase.runAnimation(runner.controller, callback, targets);
    }
}
