/*
 * Marks a launcher icon view as important for accessibility and focusable, so accessibility
 * services can reach it; nothing else about the view changes.
 */
package com.android.launcher3;

import android.view.View;

/**
 * Makes the launcher's icons reachable by accessibility services.
 */
public final class AccessibilityUtils {

    /** The icon is read out by its label and can be clicked and long-clicked from a service. */
    public static void setupAccessibility(View icon) {
        icon.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        icon.setFocusable(true);
    }
}
