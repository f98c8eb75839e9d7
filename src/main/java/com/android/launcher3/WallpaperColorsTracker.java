/*
 * Registers once, lazily and for the whole process, for the system's wallpaper colour reports, and
 * fans each report for the home screen wallpaper out to every listener in the list. Reports arrive
 * through a main-looper handler, so listeners run on the main thread. The list is copy-on-write,
 * so a listener can add or remove itself while a report is being delivered.
 */
package com.android.launcher3;

import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the colours of the home screen wallpaper and tells its listeners when they change (the
 * system reports them from Android 8.1; before that the listeners are never told).
 */
public final class WallpaperColorsTracker {

    /** Told on the main thread that the wallpaper's colours changed. */
    public interface OnColorsChangedListener {
        void onExtractedColorsChanged(WallpaperColorsTracker tracker);
    }

    private static WallpaperColorsTracker instance;

    /** The listeners; views add themselves while they are attached to a window. */
    public final List<OnColorsChangedListener> listeners = new CopyOnWriteArrayList<>();

    private WallpaperColorsTracker(Context context) {
        // Below Android 8.1 nothing is registered, so onColorsChanged never runs and the listeners
        // are never called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            WallpaperManager wm = WallpaperManager.getInstance(context);
            // The handler on the main looper is what puts the callbacks on the main thread,
            // whichever thread first calls getInstance.
            wm.addOnColorsChangedListener(this::onColorsChanged, new Handler(Looper.getMainLooper()));
        }
    }

    public static synchronized WallpaperColorsTracker getInstance(Context context) {
        // Synchronized, so two first callers cannot build and register two trackers. The
        // application context is kept rather than the caller's, so the singleton holds no
        // activity.
        if (instance == null) {
            instance = new WallpaperColorsTracker(context.getApplicationContext());
        }
        return instance;
    }

    private void onColorsChanged(WallpaperColors colors, int which) {
        // which is a bit set; a report for the lock screen alone (only FLAG_LOCK set) is ignored,
        // while one that carries FLAG_SYSTEM is passed on.
        if ((which & WallpaperManager.FLAG_SYSTEM) != 0) {
            for (OnColorsChangedListener listener : listeners) {
                listener.onExtractedColorsChanged(this);
            }
        }
    }
}
