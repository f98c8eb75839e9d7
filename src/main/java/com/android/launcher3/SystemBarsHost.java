/*
 * A callback that receives the current system bar insets whenever they change.
 */
package com.android.launcher3;

import androidx.core.graphics.Insets;

/**
 * Something laid out around the system bars; it is told their insets when they change.
 */
public interface SystemBarsHost {
    void onInsetsChanged(Insets insets);
}
