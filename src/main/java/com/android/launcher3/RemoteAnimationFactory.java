package com.android.launcher3;

/**
 * Builds the animation of an app transition for the given windows.
 */
public interface RemoteAnimationFactory {

    /** Creates and starts the animation; the callback must be told when it is done. */
    void onCreateAnimation(AnimationTargetInfo[] targets, RemoteAnimationRunnerBase.AnimationFinishCallback callback);
}
