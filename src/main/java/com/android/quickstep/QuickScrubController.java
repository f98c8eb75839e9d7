/*
 * Holds the index of the task a quick scrub has reached, plus the curve used as the scrub starts.
 */
package com.android.quickstep;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * The quick scrub through the recent tasks, which the system's recents gestures drive.
 */
public class QuickScrubController {

    /** The curve on which the overview moves in as a quick scrub starts. */
    public static final Interpolator QUICK_SCRUB_START_INTERPOLATOR = new DecelerateInterpolator();

    /** The task the quick scrub has reached; the system's gesture moves it, -1 before it starts. */
    public int quickScrubIndex = -1;

    /**
     * This static setter writes the index into the given controller with no range check. Passing
     * -1 returns the controller to its not-started value.
     */
    public static void applyIndex(QuickScrubController controller, int index) {
        controller.quickScrubIndex = index;
    }
}
