/*
 * Bundles a launcher with its root view for animations. rootView is read once here, so a later
 * change to launcher.rootView is not seen.
 */
package com.android.launcher3;

import android.view.View;

import projekt.launcher.ProjektLauncher;

/** What a launcher animation works on: the launcher and its root view. */
public class AnimationHost {
    public final ProjektLauncher launcher;
    public final View rootView;

    public AnimationHost(ProjektLauncher launcher) {
        this.launcher = launcher;
        this.rootView = launcher.rootView;
    }
}
