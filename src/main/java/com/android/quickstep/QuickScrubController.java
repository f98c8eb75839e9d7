package com.android.quickstep;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * The quick scrub through the recent tasks, which the system's recents gestures drive.
 */
public class QuickScrubController {

    /** The curve on which the overview moves in as a quick scrub starts. */
    public static final Interpolator QUICK_SCRUB_START_INTERPOLATOR = new DecelerateInterpolator();
}
