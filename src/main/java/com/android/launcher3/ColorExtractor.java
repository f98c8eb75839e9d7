/*
 * Reads colour and theme values from two places: the app's stored preferences for the user's
 * picks, and the context's theme attributes for the theme's own colours. Every method is static
 * and reads afresh on each call, so nothing is cached and a changed preference shows on the next
 * call.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;

import projekt.launcher.App;
import projekt.launcher.R;

/**
 * Reads the launcher's colour choices: the theme setting, the accent colour and the theme's text colour.
 */
public final class ColorExtractor {

    /** The theme setting: 0 light, 1 dark, 2 black, 3 transparent. */
    public static int getNightModeSetting(Context context) {
        // The setting is stored as a string, so it is parsed here; a stored value that is not a
        // whole number makes parseInt throw NumberFormatException.
        return Integer.parseInt(App.getStorage().prefs.getString("pref_launcher_theme", "0"));
    }

    /** The theme setting, as getNightModeSetting gives it. */
    public static int getMode(Context context) {
        return getNightModeSetting(context);
    }

    /** The picked accent colour, else the first of the launcher's accent colours. */
    public static int getAccentColor(Context context) {
        // The fallback array is looked up on every call, even when a colour is stored, because
        // Java evaluates the argument first.
        return App.getStorage().prefs.getInt("pref_launcher_accent_color",
                context.getResources().getIntArray(R.array.launcher_accent_colors)[0]);
    }

    /** The colour of the launcher's own marks where an icon gives none (an install's progress): the accent colour. */
    public static int getDefaultColor(Context context) {
        return getAccentColor(context);
    }

    /**
     * Resolves textColorPrimary against the context's theme and falls back to black when the theme
     * leaves it unset; the colour is read before recycle, since the array must not be used after
     * it.
     */
    public static int getTextColor(Context context) {
        TypedArray ta = context.obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary});
        int color = ta.getColor(0, Color.BLACK);
        ta.recycle();
        return color;
    }

    /**
     * The colour of the drawer's scroll indicator while no colour of its own is picked: the accent
     * colour of the context's theme.
     */
    public static int getDefaultScrollIndicator(Context context) {
        TypedArray ta = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        int color = ta.getColor(0, Color.BLACK);
        ta.recycle();
        return color;
    }
}
