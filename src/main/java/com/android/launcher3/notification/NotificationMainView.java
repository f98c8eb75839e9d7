/*
 * Lays out one notification in code as two stacked text views, title over text, and fills them
 * from a NotificationInfo on each applyNotificationInfo call, with an optional fade-in.
 */
package com.android.launcher3.notification;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.launcher3.NotificationInfo;

/**
 * Shows the title and text of one notification in full.
 */
public class NotificationMainView extends LinearLayout {
    private final TextView titleView;
    private final TextView textView;

    public NotificationMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        textView = new TextView(context);
        addView(titleView);
        addView(textView);
    }

    /** Shows the notification, fading it in when animate is true. */
    public void applyNotificationInfo(NotificationInfo info, boolean animate) {
        titleView.setText(info.title);
        textView.setText(info.text);
        if (animate) {
            // Alpha drops to zero before the fade so it always starts from invisible; without
            // animation the alpha is left as it is.
            setAlpha(0f);
            animate().alpha(1f).setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime)).start();
        }
    }
}
