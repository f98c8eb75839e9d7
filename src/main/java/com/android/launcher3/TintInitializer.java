/*
 * Static hook that passes a view and its context to AppCompat's theme check.
 */
package com.android.launcher3;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.ThemeUtils;

/** Checks, as AppCompat's widgets do, that a tinted widget is made under an AppCompat theme. */
public final class TintInitializer {

    /**
     * Private, because only the static method is meant to be used.
     */
    private TintInitializer() {
    }

    public static void apply(View view, Context context) {
        ThemeUtils.checkAppCompatTheme(view, context);
    }
}
