/*
 * Holds one constant string that callers parse as a number; the private constructor prevents
 * instances.
 */
package com.android.launcher3;

/**
 * Numeric level string that the gestures page converts to a number before passing its
 * preferences on;
 * those preferences are enabled only while the licence state (App.storedVersion) equals its number.
 */
public final class LevelConfig {
    public static final String LEVEL = "0";

    private LevelConfig() {
    }
}
