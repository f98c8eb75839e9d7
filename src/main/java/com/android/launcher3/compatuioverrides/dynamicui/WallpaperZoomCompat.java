/*
 * Gives the shared DynamicUiOverrides instance that zooms the wallpaper; it keeps no state of its
 * own.
 */
package com.android.launcher3.compatuioverrides.dynamicui;

import android.content.Context;

/** The wallpaper zoom of the launcher's window: DynamicUiOverrides does it. */
public final class WallpaperZoomCompat {
    public static DynamicUiOverrides getInstance(Context context) {
        return DynamicUiOverrides.forIconPack(context);
    }
}
