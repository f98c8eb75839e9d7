/*
 * Tracks in one volatile static flag whether the system UI is bound to this service. onBind sets
 * the flag and returns a plain Binder; onUnbind and onDestroy both clear it. Because the flag is
 * volatile, a read from any thread sees the latest bind or unbind.
 */
package com.android.quickstep;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Service the system UI binds when this launcher provides recents; while it is bound, the recents
 * settings apply.
 */
public class TouchInteractionService extends Service {
    private static volatile boolean sConnected;

    /** Whether the system UI is bound to this service now. */
    public static boolean isConnected() {
        return sConnected;
    }

    @Override
    public IBinder onBind(Intent intent) {
        sConnected = true;
        return new Binder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        sConnected = false;
        return false;
    }

    @Override
    public void onDestroy() {
        sConnected = false;
        super.onDestroy();
    }
}
