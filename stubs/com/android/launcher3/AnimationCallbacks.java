/*
 * Stand-in for the system's recents gesture glue that tells an animation factory of the remote animation
 * targets or of a cancelled transition; only the gesture input (a privileged service) calls these, and with
 * no gesture here there is nothing to animate.
 */
package com.android.launcher3;

public final class AnimationCallbacks {

    public static void notifyReceived(ModeDispatcher factory, RemoteAnimationTargets targets) {
    }

    public static void notifyCancelled(ModeDispatcher factory) {
    }

    public static void handleReceived(MultiTypeHandler factory, RemoteAnimationTargets targets) {
    }

    public static void handleCancelled(MultiTypeHandler factory) {
    }
}
