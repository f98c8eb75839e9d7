/*
 * Writes user actions to the debug log as plain strings; every logging method ends in a Log.d call
 * under one tag. It also keeps session timing fields for callers to set, a resolver that reports
 * no instant apps, and a lookup that finds the view supplying container data for a logged item.
 */
package com.android.launcher3;

import android.util.Log;
import android.view.View;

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
        // The view is not used; the event is logged as by the three-argument overload.
        logEvent(action, containerType, target);
    }

    public void logActionOnControl(int action, int controlType) {
        Log.d(TAG, "action " + action + " on control " + controlType);
    }

    public void logTaskLaunchOrDismiss(int action, int direction, int taskIndex, Object componentKey) {
        // A null componentKey prints as null in the message.
        Log.d(TAG, "action " + action + " direction " + direction + " on task " + taskIndex + " " + componentKey);
    }

    /** Tells whether a package is an instant app, whose name is kept out of the log. */
    public interface InstantAppResolver {
        boolean isInstantApp(String packageName);
    }

    /** The launcher starts no instant apps: no package is one. */
    public final InstantAppResolver resolver = packageName -> false;

    /** A view that fills in where a logged item sits: its container's target and the item's. */
    public interface ContainerProvider {
        void fillInContainerData(View view, ItemInfo info, LogTarget target, LogTarget targetParent);
    }

    /** The nearest of the view and its parents that provides container data, or null. */
    public static ContainerProvider findContainerProvider(View view) {
        // Starts at the view itself and climbs through its parents; the walk stops at the first
        // parent that is not a View, such as the view root, and stops at once when view is null.
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            // The nearest match wins, so a provider nested inside another provider shadows it.
            if (v instanceof ContainerProvider) {
                return (ContainerProvider) v;
            }
        }
        return null;
    }

    public void logEvent(LauncherEvent event) {
        Log.d(TAG, event.toString());
    }

    public void logAction(String action) {
        Log.d(TAG, action);
    }
}
