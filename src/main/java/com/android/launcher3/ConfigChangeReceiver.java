/*
 * Snapshots font scale and density when constructed, then compares the live configuration with
 * that snapshot on every broadcast; the intent itself is not read. A mismatch unregisters the
 * receiver and kills the current process.
 */
package com.android.launcher3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Process;

/**
 * Watches configuration changes for a DeviceProfile built from the current display. Font scale
 * and density are fixed into that profile, so when either changes the launcher process ends and is
 * started again by the system with a fresh profile; other changes, such as rotation, are ignored.
 */
public final class ConfigChangeReceiver extends BroadcastReceiver {
    public final Context context;
    private final float fontScale;
    private final int densityDpi;

    public ConfigChangeReceiver(Context context) {
        this.context = context;
        Configuration config = context.getResources().getConfiguration();
        this.fontScale = config.fontScale;
        // These snapshot values never change afterwards, so every comparison is against the
        // configuration at construction time.
        this.densityDpi = config.densityDpi;
    }

    @Override
    public void onReceive(Context receiverContext, Intent intent) {
        Configuration config = context.getResources().getConfiguration();
        if (fontScale != config.fontScale || densityDpi != config.densityDpi) {
            // Unregistering first stops this receiver from firing again; it must be registered on
            // this same context, or unregisterReceiver throws IllegalArgumentException.
            context.unregisterReceiver(this);
            Process.killProcess(Process.myPid());
        }
    }
}
