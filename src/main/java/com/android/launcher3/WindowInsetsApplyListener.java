/*
 * Receives the window insets given to a view and returns the insets to pass on.
 */
package com.android.launcher3;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

public interface WindowInsetsApplyListener {
    WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets);
}
