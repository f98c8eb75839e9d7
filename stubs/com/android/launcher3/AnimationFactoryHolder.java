// Stand-in for the system recents' listener that waits for the launcher to start (not in this build).
package com.android.launcher3;

/**
 * Holds the animation that the system's recents asked for, until the launcher's next app
 * transition takes it.
 */
public final class AnimationFactoryHolder {

    public RemoteAnimationFactory pendingFactory;
}
