/*
 * Holds one RemoteAnimationTarget unchanged, so transition code can pass it along.
 */
package com.android.launcher3;

import android.view.RemoteAnimationTarget;

/**
 * One window taking part in an app transition that the system lets the launcher animate.
 */
public final class AnimationTargetInfo {

    public final RemoteAnimationTarget target;

    public AnimationTargetInfo(RemoteAnimationTarget target) {
        this.target = target;
    }
}
