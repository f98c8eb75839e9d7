/*
 * Works out the drawer's slide distance from the device profile's height less a delta set from
 * outside. Until setScrollRangeDelta is called, the delta is zero and the range is the full
 * height.
 */
package com.android.launcher3.allapps;

import projekt.launcher.ProjektLauncher;

/**
 * How far the apps drawer slides when it opens: the launcher's height less the scroll range delta,
 * the space its search bar keeps at the top.
 */
public class AllAppsTransitionController {

    private final ProjektLauncher launcher;
    private int scrollRangeDelta;

    public AllAppsTransitionController(ProjektLauncher launcher) {
        this.launcher = launcher;
    }

    public void setScrollRangeDelta(int delta) {
        scrollRangeDelta = delta;
    }

    /** The distance, in pixels, the drawer moves between closed and open. */
    public float getShiftRange() {
        // For example, a height of 2000 px and a delta of 300 give a shift range of 1700 px.
        return launcher.getDeviceProfile().heightPx - scrollRangeDelta;
    }
}
