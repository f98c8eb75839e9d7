/*
 * A holder for one string constant only; it cannot be instantiated.
 */
package com.android.launcher3;

/**
 * Numeric style string that the folder iconography page parses before restyling its text
 * preferences;
 * those preferences are enabled only while the licence state (App.storedVersion) equals its number.
 */
public final class IconDefaults {
    public static final String DEFAULT_STYLE = "0";

    private IconDefaults() {
    }
}
