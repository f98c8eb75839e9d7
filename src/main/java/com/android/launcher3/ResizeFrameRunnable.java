/*
 * Runnable that, when run, calls snapToWidget(true) on the resize frame it was given.
 */
package com.android.launcher3;

public class ResizeFrameRunnable implements Runnable {
    public final AppWidgetResizeFrame frame;

    public ResizeFrameRunnable(AppWidgetResizeFrame frame) {
        this.frame = frame;
    }

    @Override
    public void run() {
        this.frame.snapToWidget(true);
    }
}
