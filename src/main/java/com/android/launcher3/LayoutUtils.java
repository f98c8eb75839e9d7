/*
 * Recreates the launcher activity when both the app state and its launcher exist, and otherwise
 * does nothing.
 */
package com.android.launcher3;

/**
 * Lays the running launcher out again, as when a companion app of the dock or edge changed.
 */
public final class LayoutUtils {

    public static void updateLayout() {
        // When no app state exists yet this is null, and nothing is recreated.
        LauncherAppState state = LauncherAppState.getInstanceNoCreate();
        if (state != null && state.launcher != null) {
            state.launcher.recreate();
        }
    }
}
