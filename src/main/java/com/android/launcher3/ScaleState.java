/*
 * Describes the drag state as a LauncherState: the constructor passes fixed flags to the
 * superclass, and getWorkspaceAlphas returns a new array with the same values for every launcher.
 */
package com.android.launcher3;

import projekt.launcher.ProjektLauncher;

/**
 * The state while an item is dragged: the workspace shrinks so its pages show as drop targets,
 * the dock stays for drops and the pages scroll.
 */
public class ScaleState extends LauncherState {

    /** animateHotseat (0x4) and scrollEnabled (0x100). */
    private static final int FLAGS = 0x104;

    public ScaleState(int id) {
        super(id, 1, 0, FLAGS);
    }

    @Override
    public float[] getWorkspaceAlphas(ProjektLauncher requester) {
        return new float[] {0.8f, 0, 0};
    }
}
