/*
 * Two static checks the settings use to decide whether the blur switches can work: whether a live
 * wallpaper is active, and whether storage read permission is granted.
 */
package com.android.launcher3;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Availability checks for the wallpaper blur switches in the settings. The blur is drawn from the
 * static wallpaper bitmap, which the launcher can only read with storage permission.
 */
public final class BlurSupport {

    private BlurSupport() {
    }

    /**
     * True when a live wallpaper is set: it has no bitmap to blur, so the blur switches cannot be
     * used.
     */
    public static boolean isBlurDisabled(Context context) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        // getWallpaperInfo returns info only for a live wallpaper and null for a static one, so
        // non-null means there is no bitmap. A null manager counts as blur allowed.
        return wallpaperManager != null && wallpaperManager.getWallpaperInfo() != null;
    }

    /**
     * True when the launcher may read the wallpaper bitmap; without it a blur switch is turned off.
     */
    public static boolean hasStoragePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }
}
