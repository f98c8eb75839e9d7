// Stand-in for the system's remote animation compat types (SystemUI shared library, not in this build).
package com.android.launcher3;

public final class RemoteAnimationCompat {

    /** Tells the system that the animation it handed to the launcher has finished. */
    public interface AnimationFinishCallback extends Runnable {
    }
}
