/*
 * Hands a weather result to the Smartspace view by posting a DispatchRunnable2 that carries the
 * temperature and icon. The views therefore change on the view's thread, whichever thread the
 * provider calls back on.
 */
package com.android.launcher3;

import android.graphics.drawable.Drawable;

import projekt.launcher.views.smartspace.SmartspaceView;

/**
 * Shows a weather result on the Smartspace. The views are updated on the view's thread; an error
 * leaves the placeholder text that the view shows until a result arrives.
 */
public final class WeatherListener implements WeatherProvider.WeatherCallback {
    public final SmartspaceView view;

    public WeatherListener(SmartspaceView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(String temperature, Drawable icon) {
        // View.post queues the runnable on the view's message queue.
        view.post(new DispatchRunnable2(view, temperature, icon));
    }

    @Override
    public void onError() {
    }
}
