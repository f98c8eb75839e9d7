/*
 * Static-only forwarder: closeOpenViews passes its arguments unchanged to
 * AbstractFloatingView.closeOpenViews, and the private constructor prevents instances.
 */
package com.android.launcher3;

import projekt.launcher.ProjektLauncher;

/**
 * The name under which the sheets' click handling (BottomSheetClickListener) closes the launcher's
 * floating views; AbstractFloatingView does the work.
 */
public final class FloatingViews {

    private FloatingViews() {
    }

    /** Closes the open floating views of the given types (AbstractFloatingView.TYPE_* bits). */
    public static void closeOpenViews(ProjektLauncher launcher, boolean animate, int type) {
        AbstractFloatingView.closeOpenViews(launcher, animate, type);
    }
}
