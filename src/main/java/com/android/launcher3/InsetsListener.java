/*
 * A single callback interface that delivers the window's system-bar insets as a Rect.
 */
package com.android.launcher3;

import android.graphics.Rect;

/**
 * A view that lays itself out around the system bars: it is told the insets (status bar, navigation
 * bar) of the window it shows in whenever they change.
 */
public interface InsetsListener {
    void onInsetsChanged(Rect insets);
}
