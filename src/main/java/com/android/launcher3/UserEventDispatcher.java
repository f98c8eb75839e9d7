package com.android.launcher3;

import android.util.Log;

/**
 * Logs the user's actions on the launcher's controls and tasks.
 */
public class UserEventDispatcher {

    private static final String TAG = "UserEvent";

    public void logActionOnControl(int action, int controlType) {
        Log.d(TAG, "action " + action + " on control " + controlType);
    }

    public void logTaskLaunchOrDismiss(int action, int direction, int taskIndex, Object componentKey) {
        Log.d(TAG, "action " + action + " direction " + direction + " on task " + taskIndex + " " + componentKey);
    }
}
