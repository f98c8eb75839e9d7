/*
 * Builds ActivityOptions that run an activity launch as a remote animation, whose animators come
 * from a caller-supplied source.
 */
package com.android.launcher3;

import android.app.ActivityOptions;
import android.os.Handler;
import android.view.RemoteAnimationAdapter;

public final class RemoteAnimationOptions {

    public static ActivityOptions getOptions(final LaunchAnimationSource source, final Handler handler, final long duration) {
        // The runner gets the given handler and false, and the adapter gets the duration and a
        // zero status bar transition delay.
        return ActivityOptions.makeRemoteAnimation(new RemoteAnimationAdapter(new RemoteRunnerWrapper(
                new RemoteAnimationRunnerBase(handler, false) {
                    @Override
                    public void onCreateAnimation(final AnimationTargetInfo[] targetInfos, final RemoteAnimationRunnerBase.AnimationFinishCallback callback) {
                        // The animators that the source builds for the target windows go straight
                        // to the finish callback.
                        callback.finish(source.getAnimators(targetInfos));
                    }
                }
        ), duration, 0L));
    }

    /** The options that start an activity with the animation that factory creates for its windows. */
    public static ActivityOptions createActivityOptions(final RemoteAnimationFactory factory, final Handler handler, final long duration) {
        // The method reference adapts the factory to LaunchAnimationSource, so both entry points
        // share one runner setup.
        return getOptions(factory::createAnimator, handler, duration);
    }
}
