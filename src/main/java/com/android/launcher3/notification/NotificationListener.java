package com.android.launcher3.notification;

import android.service.notification.NotificationListenerService;

/**
 * The notification listener that the user grants notification access to, so the launcher may
 * badge the icons of apps with notifications.
 */
public class NotificationListener extends NotificationListenerService {
}
