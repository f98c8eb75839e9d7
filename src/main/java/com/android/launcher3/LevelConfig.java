package com.android.launcher3;

/**
 * Numeric level string that the gestures page converts to a number before passing its
 * preferences on; the converted number itself is not used.
 */
public final class LevelConfig {
    public static final String LEVEL = "0";

    private LevelConfig() {
    }
}
