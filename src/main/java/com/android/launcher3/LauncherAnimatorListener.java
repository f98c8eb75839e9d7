/*
 * Drives launcher visuals from one ValueAnimator, with mode picking the target: mode 0 tints the
 * status and navigation bars, and any other mode sets wallpaper zoom.
 */
package com.android.launcher3;

import android.animation.ValueAnimator;

import com.android.launcher3.compatuioverrides.dynamicui.WallpaperZoomCompat;

public final class LauncherAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final int mode;
    public final AnimationHost host;

    public LauncherAnimatorListener(final AnimationHost host, final int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        switch (mode) {
            case 0:
                // Mode 0 needs an animator that yields Integer colors; any other value type throws
                // ClassCastException here.
                int intValue = (Integer) valueAnimator.getAnimatedValue();
                host.launcher.systemBars.setStatusBarColor(intValue);
                host.launcher.systemBars.setNavigationBarColor(intValue);
                break;
            default:
                // Other modes need Float values, applied as zoom-out for the window that
                // host.rootView belongs to.
                float floatValue = (Float) valueAnimator.getAnimatedValue();
                WallpaperZoomCompat.getInstance(host.launcher)
                        .setWallpaperZoomOut(host.rootView.getWindowToken(), floatValue);
                break;
        }
    }
}
