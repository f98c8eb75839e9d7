/*
 * Static factories for LauncherEvent and LogTarget. newLauncherEvent wraps an action code and the
 * varargs targets. newTarget sets only the kind, and newItemTarget builds on it with an item's
 * type, page and cell, asking the InstantAppResolver before recording the package.
 */
package com.android.launcher3;

import android.content.ComponentName;

/** Builds the events that UserEventDispatcher logs. */
public final class LoggerUtils {

    public static LauncherEvent newLauncherEvent(int action, LogTarget... srcTargets) {
        LauncherEvent event = new LauncherEvent();
        event.action = action;
        // The varargs array is stored by reference, so a caller passing an array shares it with
        // the event.
        event.srcTarget = srcTargets;
        return event;
    }

    public static int newAction(int type) {
        // Identity mapping: the action is the type code itself.
        return type;
    }

    public static LogTarget newTarget(int type) {
        LogTarget target = new LogTarget();
        target.type = type;
        return target;
    }

    /** A target for the item, with its place; the package is named unless it is an instant app. */
    public static LogTarget newItemTarget(ItemInfo info, UserEventDispatcher.InstantAppResolver resolver) {
        LogTarget target = newTarget(1);
        target.itemType = info.itemType;
        target.pageIndex = (int) info.screenId;
        target.gridX = info.cellX;
        target.gridY = info.cellY;
        ComponentName component = info.getTargetComponent();
        // A null component leaves packageName null, so toString omits it.
        if (component != null && !resolver.isInstantApp(component.getPackageName())) {
            target.packageName = component.getPackageName();
        }
        return target;
    }
}
