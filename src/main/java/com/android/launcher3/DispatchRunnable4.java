/*
 * Runs one of two deferred actions chosen by the constructor used. It either moves a Workspace's
 * state manager to the normal state or finishes a recents animation. Both actions pass on the
 * animated flag and the callback.
 */
package com.android.launcher3;

import com.android.quickstep.RecentsAnimationWrapper;

public final class DispatchRunnable4 implements Runnable {
    // 0: target is a Workspace, 1: target is a RecentsAnimationWrapper
    public final int type;
    /**
     * Its runtime class matches type, and run() casts it on that basis.
     */
    public final Object target;
    public final boolean animated;
    public final Runnable callback;

    public DispatchRunnable4(Workspace target, boolean animated, Runnable callback) {
        this.type = 0;
        this.target = target;
        this.animated = animated;
        this.callback = callback;
    }

    public DispatchRunnable4(RecentsAnimationWrapper target, boolean animated, Runnable callback) {
        this.type = 1;
        this.target = target;
        this.animated = animated;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.type) {
            // Any type other than 0 is handled here, which covers 1.
            default: {
                RecentsAnimationWrapper.finishWithCallback((RecentsAnimationWrapper) this.target, this.animated,
                        this.callback);
                return;
            }
            case 0:
                ((Workspace) this.target).stateManager.state.goToState(LauncherState.NORMAL, this.animated, this.callback);
                return;
        }
    }
}
