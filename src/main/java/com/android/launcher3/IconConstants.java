/*
 * A single shared instance, because the constructor is private, plus a string constant read by
 * callers.
 */
package com.android.launcher3;

/**
 * Constants read by the iconography page before it passes its preferences on: DEFAULT_KEY is the
 * shared instance and DEFAULT_VALUE a numeric string: those preferences are enabled only
 * while the licence state (App.storedVersion) equals its number.
 */
public final class IconConstants {
    public static final IconConstants DEFAULT_KEY = new IconConstants();

    public static final String DEFAULT_VALUE = "0";

    /**
     * Private, so DEFAULT_KEY is the only instance that can exist.
     */
    private IconConstants() {
    }
}
