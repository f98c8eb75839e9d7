/*
 * A single shared instance, plus a string constant read by callers.
 */
package com.android.launcher3;

/**
 * Holds the numeric id string that the dock and drawer settings pages parse before passing their
 * preferences to LauncherUtils.setPreferenceEnabled;
 * those preferences are enabled only while the licence state (App.storedVersion) equals its number.
 */
public final class IdsHolder {
    public static final IdsHolder INSTANCE = new IdsHolder();

    public static final String idString = "0";

    private IdsHolder() {
    }
}
