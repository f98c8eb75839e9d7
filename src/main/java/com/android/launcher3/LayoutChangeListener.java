/*
 * Layout-change callback that shifts the laid-out view upward by the dock's height, read again on
 * every layout pass.
 */
package com.android.launcher3;

import android.view.View;

import projekt.launcher.ProjektLauncher;

/**
 * Keeps the icon-pack panel just above the dock each time the panel is laid out.
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final ProjektLauncher launcher;

    public LayoutChangeListener(ProjektLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Translation leaves the layout bounds untouched; with a hotseat 120 px tall, the view is
        // drawn 120 px higher.
        v.setTranslationY(-launcher.hotseat.getHeight());
    }
}
