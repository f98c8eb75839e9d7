/*
 * Keeps the launcher it was made for and has no behaviour beyond that reference.
 */
package com.android.launcher3;

import projekt.launcher.ProjektLauncher;

/**
 * Fades the back button of the navigation bar with the launcher's animations.
 */
public class LauncherBackButtonController {

    public final ProjektLauncher launcher;

    public LauncherBackButtonController(ProjektLauncher launcher) {
        this.launcher = launcher;
    }
}
