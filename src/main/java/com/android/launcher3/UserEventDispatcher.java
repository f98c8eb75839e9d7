package com.android.launcher3;

import android.util.Log;

/**
 * Logs the user's actions on the launcher's controls and tasks.
 */
public class UserEventDispatcher {

    private static final String TAG = "UserEvent";

    /** Set while a session of use of the launcher is being timed. */
    public boolean sessionActive;

    /** When the session being timed started, in SystemClock.uptimeMillis() time. */
    public long sessionStartTime;

    /** When the last event was logged, in SystemClock.uptimeMillis() time. */
    public long lastEventTime;

    public void logEvent(int action, int containerType, int target) {
        Log.d(TAG, "action " + action + " in container " + containerType + " on " + target);
    }

    /** Logs an action on the control v (a sheet opened from a popup row, for one). */
    public void logEvent(int action, int containerType, android.view.View v, int target) {
        logEvent(action, containerType, target);
    }

    public void logActionOnControl(int action, int controlType) {
        Log.d(TAG, "action " + action + " on control " + controlType);
    }

    public void logTaskLaunchOrDismiss(int action, int direction, int taskIndex, Object componentKey) {
        Log.d(TAG, "action " + action + " direction " + direction + " on task " + taskIndex + " " + componentKey);
    }
}
