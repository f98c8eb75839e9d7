/*
 * Keeps a per-app count of notifications that are not ongoing, in a static map keyed by package.
 * The listener callbacks fill the map and getCount reads it, all under the class lock. On
 * connection the map is rebuilt from the active notifications, and each post or removal updates
 * it. After every change, a task on the main thread asks each badge-capable workspace icon to
 * apply its badge again.
 */
package com.android.launcher3.notification;

import android.os.Handler;
import android.os.Looper;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.android.launcher3.BubbleTextView;
import com.android.launcher3.LauncherAppState;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import projekt.launcher.ProjektLauncher;

/**
 * The notification listener that the user grants notification access to, so the launcher may
 * badge the icons of apps with notifications.
 */
public class NotificationListener extends NotificationListenerService {

    /** The keys of the notifications shown, by the package of the app that posted them. */
    private static final Map<String, Set<String>> keysByPackage = new HashMap<>();

    /** How many notifications the app of the package shows. */
    public static synchronized int getCount(String packageName) {
        Set<String> keys = keysByPackage.get(packageName);
        // A package with no entry has no notifications, so the count is 0.
        return keys == null ? 0 : keys.size();
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        synchronized (NotificationListener.class) {
            // Cleared first so that keys from an earlier connection which no longer exist are
            // dropped.
            keysByPackage.clear();
            StatusBarNotification[] active = getActiveNotifications();
            // The null check leaves the map empty when no array comes back.
            for (int i = 0; active != null && i < active.length; i++) {
                add(active[i]);
            }
        }
        updateIcons();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        synchronized (NotificationListener.class) {
            add(sbn);
        }
        updateIcons();
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        synchronized (NotificationListener.class) {
            Set<String> keys = keysByPackage.get(sbn.getPackageName());
            // Only a recorded key is removed, and the package entry goes with its last key; for
            // keys {a, b}, removing a leaves a count of 1, and removing b drops the entry so
            // getCount returns 0.
            if (keys != null && keys.remove(sbn.getKey()) && keys.isEmpty()) {
                keysByPackage.remove(sbn.getPackageName());
            }
        }
        updateIcons();
    }

    private static void add(StatusBarNotification sbn) {
        // Ongoing notifications (music, downloads) badge no icon.
        if (!sbn.isOngoing()) {
            // A set, so a notification posted again under the same key leaves the count unchanged.
            keysByPackage.computeIfAbsent(sbn.getPackageName(), p -> new HashSet<>()).add(sbn.getKey());
        }
    }

    /** Shows the badges of the running launcher's icons anew, on the main thread. */
    private static void updateIcons() {
        // Posted to the main looper because the icons are views and must be touched on the UI
        // thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            ProjektLauncher launcher = LauncherAppState.getInstance().launcher;
            // With no launcher or workspace yet there are no icons to update, so the task does
            // nothing.
            if (launcher != null && launcher.workspace != null) {
                launcher.workspace.mapOverItems((info, view) -> {
                    if (view instanceof BubbleTextView) {
                        ((BubbleTextView) view).applyBadgeState();
                    }
                    return false;
                });
            }
        });
    }
}
