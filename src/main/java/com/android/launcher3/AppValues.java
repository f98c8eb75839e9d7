/*
 * Holds a single constant string. The private constructor keeps the class from being instantiated.
 */
package com.android.launcher3;

/**
 * Numeric string that the desktop, dock and drawer iconography pages parse before updating their
 * preferences;
 * those preferences are enabled only while the licence state (App.storedVersion) equals its number.
 */
public final class AppValues {
    public static final String numberString = "0";

    private AppValues() {
    }
}
