/*
 * Single entry point for theme colours and booleans: colour lookups go through ThemeColors, and
 * booleans are read here.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.res.TypedArray;

/**
 * Values of the context's theme attributes.
 */
public final class ThemeUtils {

    public static int resolveColor(Context context, int attr) {
        // An unset colour attribute gives 0, as in ThemeColors.
        return ThemeColors.getAttrColor(context, attr);
    }

    /** The attribute's boolean, false when the theme does not set it. */
    public static boolean resolveBoolean(Context context, int attr) {
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        boolean value = a.getBoolean(0, false);
        a.recycle();
        return value;
    }
}
