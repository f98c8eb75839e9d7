/*
 * Stand-in for the system UI's proxy (ISystemUiProxy, part of the Android system, not served) that the
 * system hands the launcher's recents: it starts activities on the system's side, and pins a task to the
 * screen (screen pinning) as the system does on the launcher's request, keeping which task is pinned.
 */
package com.android.launcher3;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;

public class SystemUiProxy {
    public final Context context;

    /** The id of the task pinned to the screen, -1 while none is. */
    public int pinnedTaskId = -1;

    public SystemUiProxy(Context context) {
        this.context = context;
    }

    /** Starts the intent's activity; false when no activity takes it. */
    public boolean startActivityFromRequest(Intent intent, ActivityOptions options) {
        try {
            context.startActivity(intent, options != null ? options.toBundle() : null);
            return true;
        } catch (android.content.ActivityNotFoundException e) {
            return false;
        }
    }

    /** Pins the task to the screen. */
    public void startScreenPinning(int taskId) {
        // Only records the id; the system's proxy asks the system to pin the task to the screen.
        pinnedTaskId = taskId;
    }
}
