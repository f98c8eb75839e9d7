/*
 * Stand-in for the set of window targets that the system hands a remote animation of its recents gesture
 * (only the system's gesture input makes one).
 */
package com.android.launcher3;

public class RemoteAnimationTargets {

    public final AnimationTargetInfo[] infos;

    public RemoteAnimationTargets(AnimationTargetInfo[] infos) {
        this.infos = infos;
    }
}
