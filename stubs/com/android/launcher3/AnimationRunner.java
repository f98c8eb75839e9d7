// Stand-in for the system's remote animation runner binder (SystemUI shared library, not in this build).
package com.android.launcher3;

/**
 * The runner the system calls to start an app transition; the launcher's runner (controller)
 * creates the animation on its own handler.
 */
public final class AnimationRunner {

    public final RemoteAnimationRunnerBase controller;

    public AnimationRunner(RemoteAnimationRunnerBase controller) {
        this.controller = controller;
    }
}
