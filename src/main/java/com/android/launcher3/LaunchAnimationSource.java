/*
 * A contract for building one Animator from the windows of an app transition.
 */
package com.android.launcher3;

import android.animation.Animator;

/**
 * Creates the launcher's animation of an app transition for the windows that take part in it.
 */
public interface LaunchAnimationSource {

    Animator getAnimators(AnimationTargetInfo[] targetInfos);
}
