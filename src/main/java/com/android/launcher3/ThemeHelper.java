/*
 * Resolves one boolean attribute against a context's theme, by the same lookup as
 * ThemeUtils.resolveBoolean.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.res.TypedArray;

/**
 * Reads flags from the theme of a context.
 */
public final class ThemeHelper {

    /** Whether the context's theme sets the boolean attribute (such as isMainColorDark) to true; false when unset. */
    public static boolean isDarkTheme(Context context, int attr) {
        TypedArray ta = context.obtainStyledAttributes(new int[]{attr});
        boolean value = ta.getBoolean(0, false);
        // Recycled only after the value is read, since a recycled array must not be used.
        ta.recycle();
        return value;
    }
}
