/*
 * Pairs the full view of the first notification with the footer of icons, both fixed at
 * construction, so holders of the popup's notification part can reach either.
 */
package com.android.launcher3.notification;

/**
 * The notification part of an item's popup: the first notification in full above, the icons of
 * the others in the footer.
 */
public class NotificationItemView {
    public final NotificationMainView mainView;
    public final NotificationFooterLayout footer;

    public NotificationItemView(NotificationMainView mainView, NotificationFooterLayout footer) {
        this.mainView = mainView;
        this.footer = footer;
    }
}
