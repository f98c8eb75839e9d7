/*
 * Stand-in for the system's recents animation controller wrapper (quickstep): only a recents animation that
 * the system started through the gesture input can be finished, and none is started here, so a finish only
 * runs its callback.
 */
package com.android.quickstep;

public class RecentsAnimationWrapper {

    public static void finishWithCallback(RecentsAnimationWrapper wrapper, boolean toRecents, Runnable callback) {
        if (callback != null) {
            callback.run();
        }
    }
}
