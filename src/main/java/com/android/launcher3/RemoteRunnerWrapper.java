/*
 * Receives the system's binder calls for an app transition. Only the app targets are wrapped as
 * AnimationTargetInfo and handed with a finish runnable to the RemoteAnimationRunnerBase, which
 * moves the work onto its handler; the runnable later sends the end back over binder.
 */
package com.android.launcher3;

import android.os.RemoteException;
import android.view.IRemoteAnimationFinishedCallback;
import android.view.IRemoteAnimationRunner;
import android.view.RemoteAnimationTarget;

/**
 * The binder the system calls to run an app transition: hands the app windows on to the
 * launcher's runner and tells the system when the animation has finished.
 */
public class RemoteRunnerWrapper extends IRemoteAnimationRunner.Stub {

    private final RemoteAnimationRunnerBase runner;

    public RemoteRunnerWrapper(RemoteAnimationRunnerBase runner) {
        this.runner = runner;
    }

    @Override
    public void onAnimationStart(int transit, RemoteAnimationTarget[] apps, RemoteAnimationTarget[] wallpapers,
            RemoteAnimationTarget[] nonApps, IRemoteAnimationFinishedCallback finishedCallback) {
        // The transit type, wallpaper and non-app targets are dropped; only app windows reach the
        // runner.
        AnimationTargetInfo[] targets = new AnimationTargetInfo[apps.length];
        for (int i = 0; i < apps.length; i++) {
            targets[i] = new AnimationTargetInfo(apps[i]);
        }
        runner.onAnimationStart(targets, () -> {
            try {
                finishedCallback.onAnimationFinished();
            } catch (RemoteException e) {
                // The system is gone; nothing waits for the end any more.
            }
        });
    }

    @Override
    public void onAnimationCancelled() {
        // Forwarded as is; the runner posts the cancel to its handler.
        runner.onAnimationCancelled();
    }
}
