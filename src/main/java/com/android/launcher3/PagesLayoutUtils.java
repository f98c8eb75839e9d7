/*
 * Two static checks that pass the context on to BlurSupport and return its answer unchanged; the
 * class keeps no state.
 */
package com.android.launcher3;

import android.content.Context;

/**
 * Blur availability for the dock and drawer pages of the settings; the checks are the ones
 * BlurSupport makes for the recents page.
 */
public final class PagesLayoutUtils {

    /**
     * No instances; both members are static.
     */
    private PagesLayoutUtils() {
    }

    /** True when the page's blur switch cannot be used (see BlurSupport.isBlurDisabled). */
    public static boolean isLocked(Context context) {
        return BlurSupport.isBlurDisabled(context);
    }

    /** False when the wallpaper cannot be read, which turns the page's blur switch off. */
    public static boolean isPagesEnabled(Context context) {
        return BlurSupport.hasStoragePermission(context);
    }
}
