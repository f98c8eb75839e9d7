package com.android.launcher3;

/**
 * The Plus key app: the separate store app whose installation from the store unlocks the
 * launcher's Plus features.
 */
public final class MarketTarget {
    /**
     * Its package name. The name is not in the sources; this placeholder names no app, so the key
     * app is never found installed.
     */
    public static final String packageName = "hidden.MarketTarget.packageName";
}
