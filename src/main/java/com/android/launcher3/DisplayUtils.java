/*
 * Converts dp to pixels by passing the value straight to LauncherUtils.dpToPxDefault, with no
 * context needed.
 */
package com.android.launcher3;

/**
 * Sizes on the display.
 */
public final class DisplayUtils {

    /** The size in pixels of dp density-independent pixels on this display. */
    public static float dpToPx(float dp) {
        return LauncherUtils.dpToPxDefault(dp);
    }
}
