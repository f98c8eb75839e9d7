/*
 * Merges several sources of light or dark bar requests into a window's light navigation bar and
 * light status bar flags. Each caller owns a slot in states and writes it through setState or
 * setStateEnabled. Each change re-reads the decor view's visibility and walks all slots in index
 * order, setting or clearing the light bits, so a higher slot overrides a lower one. Bits no slot
 * mentions keep their current value. When light status bars are unsupported and the color mode is
 * 1, the status bar color is changed instead.
 */
package com.android.launcher3;

import android.graphics.Color;
import android.view.View;
import android.view.Window;

import java.util.Arrays;

import projekt.launcher.App;
import projekt.launcher.R;

public class SystemUiFlags {
    // Each slot holds these bits; all slots are combined into the window's system UI flags.
    private static final int FLAG_LIGHT_NAV = 1;
    private static final int FLAG_DARK_NAV = 2;
    private static final int FLAG_LIGHT_STATUS = 4;
    private static final int FLAG_DARK_STATUS = 8;

    private static final int FLAGS_LIGHT = 5; // FLAG_LIGHT_NAV | FLAG_LIGHT_STATUS
    private static final int FLAGS_DARK = 10; // FLAG_DARK_NAV | FLAG_DARK_STATUS

    /** The slot of the window's base look (the bars over the wallpaper) and that of the launcher's state. */
    public static final int SLOT_BASE = 0;
    public static final int SLOT_STATE = 1;

    public final Window window;
    /**
     * Five slots, indexed by SLOT_BASE, SLOT_STATE and so on. A value of 0 requests nothing and
     * leaves the bars as earlier slots set them.
     */
    public final int[] states = new int[5];

    public SystemUiFlags(Window window) {
        this.window = window;
    }

    /**
     * layoutIndex must be 0 to 4, or the array access throws. An unchanged state returns early
     * without touching the window.
     */
    public void setState(int layoutIndex, int state) {
        if (states[layoutIndex] == state) {
            return;
        }
        states[layoutIndex] = state;

        View decorView = window.getDecorView();
        int oldVis = decorView.getSystemUiVisibility();
        int newVis = oldVis;
        // Example: states [5, 10, 0, 0, 0] first sets both light bits from slot 0, then clears
        // them from slot 1, so the bars end up dark.
        for (int layout : states) {
            if (ActionBarUtils.LIGHT_NAV_BAR_SUPPORTED) {
                if ((layout & FLAG_LIGHT_NAV) != 0) {
                    newVis |= 0x10; // View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                } else if ((layout & FLAG_DARK_NAV) != 0) {
                    newVis &= ~0x10;
                }
            }
            if (ActionBarUtils.LIGHT_STATUS_BAR_SUPPORTED) {
                if ((layout & FLAG_LIGHT_STATUS) != 0) {
                    newVis |= 0x2000; // View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                } else if ((layout & FLAG_DARK_STATUS) != 0) {
                    newVis &= ~0x2000;
                }
            } else if (ColorExtractor.getMode(window.getContext()) == 1) {
                if ((layout & FLAG_LIGHT_STATUS) != 0 && App.getDefaultPrefs().getBoolean("pages_enable_drawer_navbar_tint", true)) {
                    window.setStatusBarColor(window.getContext().getResources().getColor(R.color.legacy_system_bar_background));
                } else if ((layout & FLAG_DARK_STATUS) != 0) {
                    window.setStatusBarColor(Color.TRANSPARENT);
                }
            }
        }
        // Writes only on a real change, to avoid needless visibility updates.
        if (newVis != oldVis) {
            window.getDecorView().setSystemUiVisibility(newVis);
        }
    }

    /**
     * true asks for light navigation and status bars, false for dark ones.
     */
    public void setStateEnabled(int layoutIndex, boolean enabled) {
        setState(layoutIndex, enabled ? FLAGS_LIGHT : FLAGS_DARK);
    }

    @Override
    public String toString() {
        return new StringBuilder("mStates=").append(Arrays.toString(states)).toString();
    }
}
