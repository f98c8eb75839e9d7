package com.android.launcher3;

/**
 * Numeric version string that the desktop page parses before passing its dimmer preference on;
 * the parsed number itself is not used.
 */
public final class ConfigValues {
    public static final String VERSION_CODE = "0";

    private ConfigValues() {
    }
}
