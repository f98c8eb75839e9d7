package com.android.launcher3.notification;

/**
 * Holds one notification entry of an item's notification list.
 */
public class NotificationEntryHolder {
}
