/*
 * Snapshot of one StatusBarNotification, taken in the constructor: the key, the title and text
 * from the notification extras, a drawable for its icon and the content intent. The fields are
 * final, so a later update of the notification needs a new instance.
 */
package com.android.launcher3;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.service.notification.StatusBarNotification;

/**
 * One notification of an app, as an item's popup shows it.
 */
public class NotificationInfo {
    public final String notificationKey;
    public final CharSequence title;
    public final CharSequence text;
    /** The notification's large icon, else its small icon; null when it has neither. */
    public final Drawable iconDrawable;
    public final PendingIntent intent;

    public NotificationInfo(Context context, StatusBarNotification statusBarNotification) {
        Notification notification = statusBarNotification.getNotification();
        notificationKey = statusBarNotification.getKey();
        // EXTRA_TITLE or EXTRA_TEXT may be absent from the extras, leaving title or text null.
        title = notification.extras.getCharSequence(Notification.EXTRA_TITLE);
        text = notification.extras.getCharSequence(Notification.EXTRA_TEXT);
        // The small icon is the fallback only when no large icon is set.
        Icon icon = notification.getLargeIcon() != null ? notification.getLargeIcon() : notification.getSmallIcon();
        // loadDrawable runs synchronously on the calling thread and uses context to resolve
        // resource-based icons.
        iconDrawable = icon != null ? icon.loadDrawable(context) : null;
        // contentIntent is null for a notification that has no tap action.
        intent = notification.contentIntent;
    }
}
