/*
 * Turns the target windows of a remote transition into one animator set to play.
 */
package com.android.launcher3;

import android.animation.AnimatorSet;

/**
 * Builds the animation for the app windows of a remote transition.
 */
public interface RemoteAnimatorFactory {
    AnimatorSet createAnimator(RemoteTarget[] targets);
}
