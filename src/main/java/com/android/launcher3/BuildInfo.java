/*
 * Singleton holding a constant version string, readable as BuildInfo.versionName or through
 * INSTANCE; the private constructor keeps INSTANCE the only object.
 */
package com.android.launcher3;

/**
 * Holds the numeric version string that the search bar settings page parses before passing its
 * style preference on;
 * those preferences are enabled only while the licence state (App.storedVersion) equals its number.
 */
public final class BuildInfo {
    public static final BuildInfo INSTANCE = new BuildInfo();

    public static final String versionName = "0";

    private BuildInfo() {
    }
}
