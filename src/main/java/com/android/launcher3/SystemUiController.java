/*
 * Sets the window's bar colours directly, and keeps one flag word per launcher part from which the
 * style of the bar icons is recomputed on every update. Parts are indexed 0 to 4. The part with
 * the highest index that has any flags set decides the result, and when that part clears its flags
 * the next lower part decides.
 */
package com.android.launcher3;

import android.app.Activity;
import android.view.View;

/**
 * The launcher window's system bars: their colours, and whether their icons are light or dark as
 * the parts of the launcher ask (the latest part that asks for anything wins).
 */
public class SystemUiController {
    /** Flags of updateUiState, one bit each. */
    public static final int FLAG_LIGHT_NAV = 1;
    public static final int FLAG_DARK_NAV = 2;
    public static final int FLAG_LIGHT_STATUS = 4;
    public static final int FLAG_DARK_STATUS = 8;

    /** The activity whose window's bars these are. */
    public final Activity activity;
    /** The flags each part of the launcher asked for, by the part's index. */
    private final int[] states = new int[5];

    public SystemUiController(Activity activity) {
        this.activity = activity;
    }

    public void setStatusBarColor(int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    public void setNavigationBarColor(int color) {
        activity.getWindow().setNavigationBarColor(color);
    }

    /** Records the flags that the part (by index) asks for and applies the wishes of all parts. */
    public void updateUiState(int which, int flags) {
        // An index outside 0 to 4 throws ArrayIndexOutOfBoundsException; setting 0 withdraws the
        // part's request.
        states[which] = flags;
        int merged = 0;
        // Later indexes overwrite earlier ones rather than combining: with part 0 = FLAG_LIGHT_NAV
        // and part 2 = FLAG_DARK_STATUS, merged is 8, so the navigation bit stays as it was and
        // only the light status bar bit is cleared.
        for (int state : states) {
            if (state != 0) {
                merged = state;
            }
        }
        View decor = activity.getWindow().getDecorView();
        int visibility = decor.getSystemUiVisibility();
        // A flag word with neither navigation bit leaves the light navigation bit as it was; if
        // both are set, light wins because it is tested first.
        if ((merged & FLAG_LIGHT_NAV) != 0) {
            visibility |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        } else if ((merged & FLAG_DARK_NAV) != 0) {
            visibility &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        if ((merged & FLAG_LIGHT_STATUS) != 0) {
            visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else if ((merged & FLAG_DARK_STATUS) != 0) {
            visibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(visibility);
    }
}
