/*
 * Runs one of two restart steps chosen by step: 0 finishes the activity together with the
 * activities below it, any other value schedules a launcher restart through LauncherUtils.
 */
package com.android.launcher3;

import android.app.Activity;

/**
 * The two steps of restarting the launcher after a restore: step 0 closes the activity and those
 * below it; step 1 starts the launcher again in a new process.
 */
public final class RestartTask implements Runnable {
    public final Activity activity;
    public final int step;

    public RestartTask(Activity activity, int step) {
        this.activity = activity;
        this.step = step;
    }

    @Override
    public void run() {
        // Any step other than 0, not only 1, takes the restart branch.
        if (step == 0) {
            activity.finishAffinity();
        } else {
            LauncherUtils.scheduleRestart(activity);
        }
    }
}
