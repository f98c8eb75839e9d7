/*
 * Builds the footer in code as one frame holding a horizontal icon row at the start edge and an
 * ellipsis at the end edge, both centred vertically. Each addNotificationInfo call appends one
 * half-size icon to the row. The two public lists and the ellipsis's visibility are never changed
 * here, so the caller must keep the row, the lists and the ellipsis in step.
 */
package com.android.launcher3.notification;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.launcher3.NotificationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The footer of an item's notification list, with the icons of the notifications not shown above.
 */
public class NotificationFooterLayout extends FrameLayout {
    /** The notifications that have an icon in the footer. */
    public final List<NotificationInfo> notifications = new ArrayList<>();
    /** The notifications that did not fit in the footer; the ellipsis stands for them. */
    public final List<NotificationInfo> overflowNotifications = new ArrayList<>();
    /** The icons of the notifications, one per entry of notifications. */
    public final LinearLayout iconRow;
    /** Shown while some notifications did not fit in the footer. */
    public final TextView overflowEllipsis;

    public NotificationFooterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        iconRow = new LinearLayout(context);
        iconRow.setOrientation(LinearLayout.HORIZONTAL);
        addView(iconRow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        overflowEllipsis = new TextView(context);
        overflowEllipsis.setText("\u2026");
        // Hidden at first and taking no space until a caller has more notifications than fit.
        overflowEllipsis.setVisibility(GONE);
        addView(overflowEllipsis, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    /** Adds the notification's icon to the icon row; the lists are the caller's to keep. */
    public void addNotificationInfo(NotificationInfo info) {
        ImageView icon = new ImageView(getContext());
        icon.setImageDrawable(info.iconDrawable);
        // Half the platform app-icon size, used for both width and height; with a 144 px app icon,
        // each footer icon is 72 px square.
        int size = getResources().getDimensionPixelSize(android.R.dimen.app_icon_size) / 2;
        iconRow.addView(icon, new LinearLayout.LayoutParams(size, size));
    }

    /** Told about the footer's changes. */
    public interface Listener {
    }
}
