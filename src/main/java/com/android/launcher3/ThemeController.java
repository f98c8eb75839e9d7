/*
 * Themes an activity from user settings read through ColorExtractor: a base theme for the night
 * mode setting, an accent colour style, and system bar flags and colours. apply() sets the base
 * theme, then the accent, then the bar colours; applyWindow() sets the layout flags and then the
 * bar colours; applyThemeStyle() does base theme and accent in one step. applySystemBarColors may
 * switch AppCompat's default night mode and recreate the activity when the setting disagrees with
 * the configuration's night state.
 */
package com.android.launcher3;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import projekt.launcher.R;

public final class ThemeController {

    /**
     * The activity whose resources are read and whose theme and window are changed by every
     * method.
     */
    public final Activity activity;

    public ThemeController(Activity activity) {
        this.activity = activity;
    }

    /**
     * Pairs colours and styles by index, so both arrays must line up: with colours [A, B, C] and
     * styles [s0, s1, s2], a chosen B returns s1; the first colour, or one not in the list,
     * returns 0.
     */
    public final int getAccentStyleResId() {
        final Resources resources = activity.getResources();
        final int[] accentColors = resources.getIntArray(R.array.launcher_accent_colors);
        // The first colour counts as the default, which needs no extra style.
        final int defaultAccent = accentColors[0];
        final int preferredAccent = ColorExtractor.getAccentColor(activity);
        if (preferredAccent != defaultAccent) {
            final TypedArray ta = resources.obtainTypedArray(R.array.launcher_accent_color_styles);
            final int[] accentStyles = new int[ta.length()];
            for (int i = 0, len = accentStyles.length; i < len; i++) {
                // An entry that is not a resource is stored as 0.
                accentStyles[i] = ta.getResourceId(i, 0 /* style */);
            }
            // The TypedArray is recycled once its ids are copied out.
            ta.recycle();
            for (int i = 0, len = accentColors.length; i < len; i++) {
                if (preferredAccent == accentColors[i]) return accentStyles[i];
            }
        }
        return 0 /* style */;
    }

    public final void applyLayoutFlags() {
        View decor = activity.getWindow().getDecorView();
        // OR-ing into the current flags keeps the others set and lets the content lay out behind
        // the status and navigation bars.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    public final void applySystemBarColors() {
        final boolean systemIsDark = (activity.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        final int preferredMode =
                ColorExtractor.getNightModeSetting(activity);

        boolean restartActivity = false;

        // Settings 1 to 3 are handled as dark and 0 as light; any other value changes nothing and
        // never restarts.
        switch (preferredMode) {
            case 1:
            case 2:
            case 3: {
                if (LauncherUtils.isAtLeastM) {
                    // Clearing the light-bar flags gives light icons on dark bars; the navigation
                    // bar flag exists only from O.
                    int flags = activity.getWindow().getDecorView().getSystemUiVisibility()
                            & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    if (LauncherUtils.isAtLeastO) {
                        flags &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                    }
                    activity.getWindow().getDecorView().setSystemUiVisibility(flags);
                }
                // System navigation mode resource; 2 means gesture navigation
                boolean gestureNavigation;
                try {
                    // When the resource lookup throws, gesture navigation is taken as off, so the
                    // bar below is still coloured.
                    gestureNavigation = activity.getResources().getInteger(17694850) == 2;
                } catch (Resources.NotFoundException e) {
                    gestureNavigation = false;
                }
                if (!gestureNavigation) {
                    Window window = activity.getWindow();
                    Context context = activity;
                    TypedArray ta = context.getTheme()
                            .obtainStyledAttributes(new TypedValue().data, new int[]{R.attr.colorPrimaryDark});
                    int color = ta.getColor(0,
                            ContextCompat.getColor(context, R.color.colorPrimaryDark));
                    ta.recycle();
                    window.setNavigationBarColor(color);
                }
                // A light configuration under a dark setting forces AppCompat's night mode on and
                // restarts; once the configuration reports night, this branch no longer asks for a
                // restart.
                if (!systemIsDark) {
                    restartActivity = true;
                    AppCompatDelegate.setDefaultNightMode(2 /* night */);
                }
                break;
            }
            case 0: {
                if (LauncherUtils.isAtLeastM) {
                    // Light bars get dark icons; before O the navigation bar has no such flag, so
                    // it is painted black instead.
                    int flags = activity.getWindow().getDecorView().getSystemUiVisibility()
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    if (LauncherUtils.isAtLeastO) {
                        flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                    } else {
                        activity.getWindow().setNavigationBarColor(Color.BLACK);
                    }
                    activity.getWindow().getDecorView().setSystemUiVisibility(flags);
                } else {
                    // Before M the status bar icons cannot be made dark, so both bars are painted
                    // black.
                    activity.getWindow().setStatusBarColor(Color.BLACK);
                    activity.getWindow().setNavigationBarColor(Color.BLACK);
                }
                // A dark configuration under the light setting forces AppCompat's day mode and
                // restarts.
                if (systemIsDark) {
                    restartActivity = true;
                    AppCompatDelegate.setDefaultNightMode(1 /* day */);
                }
                break;
            }
        }

        // Recreated only after all window changes above are made, and only when the night mode had
        // to change.
        if (restartActivity) activity.recreate();
    }

    public final void applyThemeStyle() {
        final int systemNightMode = ColorExtractor.getNightModeSetting(activity);

        // Setting 2 picks the black theme and 3 the transparent one; any other value keeps the
        // activity's current theme.
        switch (systemNightMode) {
            case 2:
                activity.setTheme(R.style.SettingsTheme_Black);
                break;
            case 3:
                activity.setTheme(R.style.SettingsTheme_Transparent);
                break;
        }
        // Apply user pick accent color style
        activity.getTheme().applyStyle(getAccentStyleResId(), true /* force */);
    }

    /** Sets the theme that the night mode setting asks for: black or transparent, else the activity's own. */
    public final void applyBaseTheme() {
        switch (ColorExtractor.getNightModeSetting(activity)) {
            case 2:
                activity.setTheme(R.style.SettingsTheme_Black);
                break;
            case 3:
                activity.setTheme(R.style.SettingsTheme_Transparent);
                break;
        }
    }

    /** Lays the style of the accent colour chosen by the user over the theme, if one is chosen. */
    public final void applyAccent() {
        int style = getAccentStyleResId();
        // A result of 0 means no accent style applies, so the theme is left as it is.
        if (style != 0) {
            activity.getTheme().applyStyle(style, true /* force */);
        }
    }

    /** Lets the content draw behind the system bars and colours the bars for the night mode. */
    public final void applyWindow() {
        // Layout flags first, since the bar colour step may end by recreating the activity.
        applyLayoutFlags();
        applySystemBarColors();
    }

    /** Applies the theme, the accent colour and the system bar colours, before any view is made. */
    public final void apply() {
        // The base theme goes first so the forced accent style overrides its colours, and the bar
        // colours go last because they may restart the activity.
        applyBaseTheme();
        applyAccent();
        applySystemBarColors();
    }
}
