package com.android.launcher3;

import com.android.quickstep.views.RecentsView;

import projekt.launcher.ProjektLauncher;

/**
 * Switches the launcher's overview panel on and off.
 */
public final class RecentsHelper {

    private RecentsHelper() {
    }

    public static void setOverviewEnabled(ProjektLauncher launcher, boolean enabled) {
        // The overview panel must be a RecentsView, or the cast throws.
        RecentsView overview = (RecentsView) launcher.getOverviewPanel();
        overview.overviewStateEnabled = enabled;
        // The flag is set before the callback so that the callback sees the new value.
        overview.onOverviewStateChanged();
    }
}
