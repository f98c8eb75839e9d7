package com.android.launcher3;

/**
 * Numeric string that the desktop, dock and drawer iconography pages parse before updating their
 * preferences; the parsed number itself is not used.
 */
public final class AppValues {
    public static final String numberString = "0";

    private AppValues() {
    }
}
