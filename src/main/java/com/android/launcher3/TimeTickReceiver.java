/*
 * A broadcast receiver that triggers a refresh of one Smartspace view.
 */
package com.android.launcher3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import projekt.launcher.views.smartspace.SmartspaceView;

/**
 * Refreshes the Smartspace on every time tick, so the clock, the event and the weather stay
 * current.
 */
public final class TimeTickReceiver extends BroadcastReceiver {
    public final SmartspaceView view;

    public TimeTickReceiver(SmartspaceView view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is not checked, so every broadcast this receiver is registered for runs the
        // refresh, on the thread that delivers it.
        view.run();
    }
}
