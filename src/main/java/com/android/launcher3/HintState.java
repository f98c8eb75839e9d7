/*
 * A launcher state whose flags default to FLAGS unless a subclass passes its own. It reports fixed
 * workspace alpha values.
 */
package com.android.launcher3;

import projekt.launcher.ProjektLauncher;

/**
 * The hint at the start of a swipe: the workspace shrinks a little towards the state the swipe
 * opens, the dock and the search bar stay.
 */
public class HintState extends LauncherState {

    /** animateHotseat (0x4) and animateQsb (0x8). */
    static final int FLAGS = 0xC;

    public HintState(int id) {
        this(id, FLAGS);
    }

    protected HintState(int id, int flags) {
        super(id, 1, 0, flags);
    }

    @Override
    public float[] getWorkspaceAlphas(ProjektLauncher requester) {
        // A new array is made on each call, so a caller may change the returned values without
        // touching later results.
        return new float[] {0.95f, 0, 0};
    }
}
