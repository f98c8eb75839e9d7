/*
 * Computes once, when the class loads, whether the running platform level offers the notification
 * listener settings screen.
 */
package com.android.launcher3;

import android.os.Build;

/**
 * What the system settings app offers on this platform.
 */
public final class SettingsSupport {
    /**
     * Whether the system has a public notification listener access screen
     * (Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, API 22 and later).
     */
    public static final boolean hasNotificationAccessSettings =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1;

    /**
     * Private, so the class is never instantiated and only its constant is used.
     */
    private SettingsSupport() {
    }
}
