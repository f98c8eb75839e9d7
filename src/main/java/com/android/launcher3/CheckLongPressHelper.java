package com.android.launcher3;

/**
 * How long an icon is held before the hold counts as a long-press.
 */
public final class CheckLongPressHelper {
    /** In milliseconds. */
    public int longPressTimeout = android.view.ViewConfiguration.getLongPressTimeout();
}
