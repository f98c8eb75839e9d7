/*
 * Binds from the app into a root process and exposes sleep, which starts the input command to send
 * the sleep key.
 */
package com.android.launcher3;

import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.topjohnwu.superuser.ipc.RootService;

import java.io.IOException;

/**
 * Runs as root (bound through SleepRootServiceConnection) and turns the screen off for the "root"
 * lock mode, by sending the sleep key.
 */
public class SleepRootService extends RootService {

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets its own stub. sleep runs on the root side, so the command it starts has
        // root rights.
        return new SleepRootProcess.Stub() {
            @Override
            public void sleep() {
                try {
                    // The process is started but never waited on, and its exit code is not read.
                    // Only a failure to start is logged.
                    new ProcessBuilder("input", "keyevent", "KEYCODE_SLEEP").start();
                } catch (IOException e) {
                    Log.e("SleepRootService", "Could not turn the screen off", e);
                }
            }
        };
    }
}
