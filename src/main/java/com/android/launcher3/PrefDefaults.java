/*
 * A single shared instance with one constant default; the class has no other members.
 */
package com.android.launcher3;

/**
 * Holds the numeric default string that the widget settings page parses before passing its
 * Smartspace preferences on;
 * those preferences are enabled only while the licence state (App.storedVersion) equals its number.
 */
public final class PrefDefaults {
    public static final PrefDefaults instance = new PrefDefaults();

    public static final String defaultValue = "0";

    /**
     * Private, so instance is the only object.
     */
    private PrefDefaults() {
    }
}
