/*
 * Stand-in for the system's recents glue that the swipe-up gesture drives (quickstep's activity control
 * helpers): the gesture input (a privileged service) hands the launcher's animation factories their
 * controller and the remote animation targets; none comes here.
 */
package com.android.quickstep;

import com.android.launcher3.RemoteAnimationTargets;

public interface ActivityControlHelper {

    /** Builds the launcher's side of a swipe-up animation once the system hands its parts. */
    interface AnimationFactory {
        void createActivityController(long transitionLength, int interactionType);

        void onRemoteAnimationReceived(RemoteAnimationTargets targets);

        void onTransitionCancelled();
    }

    /** The helper used when the system's fallback recents activity shows the recents. */
    final class FallbackActivityControllerHelper {
        public static void createFallback(long transitionLength, int interactionType) {
        }
    }
}
