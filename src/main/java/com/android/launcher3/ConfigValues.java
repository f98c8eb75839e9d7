/*
 * Holds one string constant, VERSION_CODE; the private constructor keeps the class from being
 * instantiated.
 */
package com.android.launcher3;

/**
 * Numeric version string that the desktop page parses before passing its dimmer preference on;
 * those preferences are enabled only while the licence state (App.storedVersion) equals its number.
 */
public final class ConfigValues {
    public static final String VERSION_CODE = "0";

    private ConfigValues() {
    }
}
