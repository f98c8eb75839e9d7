/*
 * One shared instance wraps the WallpaperManager, and the three static getters all return it,
 * whatever their names. colors reads the system's colours for a wallpaper and fills a missing one
 * from the one before it; getDynamicColor and getPalette wrap those values as DynamicColor.
 * setWallpaperZoomOut and applyWindowDim find the zoom call by reflection and do nothing on older
 * releases or without a window token.
 */
package com.android.launcher3.compatuioverrides.dynamicui;

import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;

/**
 * The launcher's look taken from the wallpaper: the wallpaper's colours, and whether the wallpaper
 * can follow the launcher (zoom).
 */
public final class DynamicUiOverrides {
    /**
     * Created on first use; because get is synchronized, first calls made at the same time share
     * one instance.
     */
    private static DynamicUiOverrides instance;

    private final WallpaperManager wallpaperManager;

    private DynamicUiOverrides(Context context) {
        wallpaperManager = WallpaperManager.getInstance(context);
    }

    private static synchronized DynamicUiOverrides get(Context context) {
        if (instance == null) {
            // The application context keeps the instance from holding any activity.
            instance = new DynamicUiOverrides(context.getApplicationContext());
        }
        return instance;
    }

    /** For the wallpaper zoom setting. */
    public static DynamicUiOverrides forIconPack(Context context) {
        return get(context);
    }

    /** For the wallpaper's colour scheme. */
    public static DynamicUiOverrides getScheme(Context context) {
        return get(context);
    }

    /** For the wallpaper's main colour. */
    public static DynamicUiOverrides getDynamicUi(Context context) {
        return get(context);
    }

    /** Whether the system can zoom the wallpaper with the launcher (Android 11 and later). */
    public boolean isEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /**
     * The colours of the wallpaper; which is WallpaperManager.FLAG_SYSTEM (1) or FLAG_LOCK (2).
     * Null when the system does not know them. A colour the wallpaper lacks repeats the one before.
     */
    public Colors colors(int which) {
        WallpaperColors colors = wallpaperManager.getWallpaperColors(which);
        if (colors == null) {
            return null;
        }
        // WallpaperColors always has a primary colour; the other two fall back in turn.
        int primary = colors.getPrimaryColor().toArgb();
        Color secondary = colors.getSecondaryColor();
        int accent = secondary != null ? secondary.toArgb() : primary;
        Color tertiary = colors.getTertiaryColor();
        // Example: a wallpaper with only a primary P gives Colors(P, P, P); one with a primary P
        // and a secondary S gives Colors(P, S, S).
        return new Colors(primary, accent, tertiary != null ? tertiary.toArgb() : accent);
    }

    /** The main colour of the wallpaper (see colors), or null when it is not known. */
    public DynamicColor getDynamicColor(int which) {
        Colors colors = colors(which);
        return colors != null ? new DynamicColor(colors.primary) : null;
    }

    /**
     * The wallpaper's colours as a palette of primary, accent and secondary (see colors); entries
     * are null while the system does not know them.
     */
    public static java.util.List<DynamicColor> getPalette(Context context) {
        Colors colors = get(context).colors(WallpaperManager.FLAG_SYSTEM);
        // Arrays.asList gives a fixed-size list, so callers may replace its three entries but not
        // add or remove any.
        return colors == null ? java.util.Arrays.asList(null, null, null) : java.util.Arrays.asList(
                new DynamicColor(colors.primary), new DynamicColor(colors.accent), new DynamicColor(colors.secondary));
    }

    /** The three main colours of a wallpaper, most prominent first. */
    public static final class Colors {
        public final int primary;
        public final int accent;
        public final int secondary;

        public Colors(int primary, int accent, int secondary) {
            this.primary = primary;
            this.accent = accent;
            this.secondary = secondary;
        }
    }

    public static final class DynamicColor {
        public final int colorValue;

        public DynamicColor(int colorValue) {
            this.colorValue = colorValue;
        }

        public int getColor() {
            return colorValue;
        }
    }

    /**
     * Zooms the wallpaper behind the window out by zoom (0: not at all, 1: fully), where the
     * system can (see isEnabled). The system call is not public, so it is looked up by name.
     */
    public void setWallpaperZoomOut(IBinder windowToken, float zoom) {
        // Checked first, so the reflective lookup is never tried before Android 11 or when there
        // is no window to zoom.
        if (!isEnabled() || windowToken == null) {
            return;
        }
        try {
            // Looked up on every call. A missing method, denied access or an exception thrown
            // inside the call are all ReflectiveOperationExceptions and end in the catch below.
            WallpaperManager.class.getMethod("setWallpaperZoomOut", IBinder.class, float.class)
                    .invoke(wallpaperManager, windowToken, zoom);
        } catch (ReflectiveOperationException e) {
            // The system lacks the call: the wallpaper stays as it is.
        }
    }

    /** Zooms the wallpaper out as the launcher's window recedes (see setWallpaperZoomOut). */
    public void applyWindowDim(IBinder windowToken, float zoom) {
        // Passes the zoom through unchanged.
        setWallpaperZoomOut(windowToken, zoom);
    }
}
