/*
 * Shared draw listener that adds one to a global counter each time an observed view tree draws.
 */
package com.android.launcher3;

import android.view.ViewTreeObserver;

public final class DrawCounter implements ViewTreeObserver.OnDrawListener {
    public static final DrawCounter INSTANCE = new DrawCounter();

    @Override
    public final void onDraw() {
        DrawStats.drawCount++;
    }
}
