package com.android.launcher3.notification;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The footer of an item's notification list, with the icons of the notifications not shown above.
 */
public class NotificationFooterLayout extends FrameLayout {

    public NotificationFooterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Told about the footer's changes. */
    public interface Listener {
    }
}
