/*
 * Resolves one colour attribute against a context's theme.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.res.TypedArray;

/**
 * Reads colours from the theme of a context.
 */
public final class ThemeColors {

    /** The colour the context's theme gives the attribute, or 0 (transparent) when it sets none. */
    public static int getAttrColor(Context context, int attr) {
        TypedArray ta = context.obtainStyledAttributes(new int[]{attr});
        int color = ta.getColor(0, 0);
        // Recycling returns the array to a shared pool, so the colour is copied out first.
        ta.recycle();
        return color;
    }
}
