/*
 * Runs the callback on every orientation event, including unknown-angle ones, without looking at
 * the angle or skipping repeats, once enable() has been called.
 */
package com.android.launcher3;

import android.content.Context;
import android.view.OrientationEventListener;

public class RotationListener extends OrientationEventListener {

    public final Runnable callback;

    public RotationListener(Context context, Runnable callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        callback.run();
    }
}
