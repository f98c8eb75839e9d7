/*
 * A floating view built in show. It adds one inflated row per matching app shortcut, bound at once
 * through BindTask, then one text row per PopupItem, places itself at the icon's bottom-left and
 * joins the launcher's drag layer. getOpen and isOfType find it by the TYPE_ACTION_POPUP bit, and
 * handleClose fades it out before onCloseComplete runs.
 */
package com.android.launcher3.popup;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.android.launcher3.AbstractFloatingView;
import com.android.launcher3.BindTask;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.ShortcutDetails;
import com.android.launcher3.ShortcutInfo;
import com.android.launcher3.shortcuts.DeepShortcutView;
import com.android.launcher3.notification.NotificationItemView;

import java.util.List;

import projekt.launcher.ProjektLauncher;
import projekt.launcher.R;

/**
 * The popup opened by a long press on an item: a list of rows below the item.
 */
public class PopupContainerWithArrow extends AbstractFloatingView
        implements View.OnLongClickListener, View.OnTouchListener {

    /** The popup's notification part while it lists the app's notifications, else null. */
    public NotificationItemView notificationItemView;

    public PopupContainerWithArrow(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    /** The popup that is open in the launcher, or null. */
    public static PopupContainerWithArrow getOpen(ProjektLauncher launcher) {
        return getOpenView(launcher, TYPE_ACTION_POPUP);
    }

    /**
     * Opens the popup below the icon: a row for each of the app's shortcuts that shortcutIds names
     * (bound by BindTask), then one row per popup item, acting on the icon's item (its tag). The
     * app's notifications are listed by their keys; this popup does not show them.
     */
    public void show(View originalIcon, List<String> shortcutIds, List<String> notificationKeys,
            List<PopupItem> items, boolean animate) {
        ProjektLauncher launcher = ProjektLauncher.getLauncher(getContext());
        this.launcher = launcher;
        // The icon's tag must be an ItemInfo; any other tag fails this cast.
        ItemInfo itemInfo = (ItemInfo) originalIcon.getTag();
        setOrientation(VERTICAL);
        // A quarter of the platform app-icon size, used around each row's text and between its
        // icon and label; 144 px gives 36 px.
        int padding = getResources().getDimensionPixelSize(android.R.dimen.app_icon_size) / 4;
        ComponentName component = itemInfo.getTargetComponent();
        // The query runs only when shortcuts were asked for and the item names a target component,
        // whose package the query needs.
        if (!shortcutIds.isEmpty() && component != null) {
            for (ShortcutDetails details : ShortcutDetails.query(launcher, component.getPackageName(),
                    shortcutIds, itemInfo.user)) {
                DeepShortcutView row = (DeepShortcutView) launcher.getLayoutInflater()
                        .inflate(R.layout.deep_shortcut, this, false);
                addView(row);
                // Run directly, not posted, so each row is bound on the calling thread before the
                // popup appears.
                new BindTask(row, new ShortcutInfo(details, launcher), details, this).run();
            }
        }
        for (PopupItem item : items) {
            TextView row = new TextView(getContext());
            row.setText(item.labelResId);
            // A relative drawable: the icon sits on the start side, which is the left in
            // left-to-right text and the right in right-to-left text.
            row.setCompoundDrawablesRelativeWithIntrinsicBounds(item.iconResId, 0, 0, 0);
            row.setCompoundDrawablePadding(padding);
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(item.getOnClickListener(launcher, itemInfo));
            addView(row);
        }

        Rect iconBounds = new Rect();
        // Takes the icon's visible bounds in window coordinates; the popup's top-left goes to the
        // icon's bottom-left, so the popup opens just below the icon.
        originalIcon.getGlobalVisibleRect(iconBounds);
        setX(iconBounds.left);
        setY(iconBounds.bottom);
        // A view can have only one parent, so show works once per popup instance; a second call
        // would fail here.
        launcher.getDragLayer().addView(this);
        isOpen = true;
        if (animate) {
            setAlpha(0f);
            animate().alpha(1f).setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime)).start();
        }
    }

    @Override
    protected boolean isOfType(int type) {
        // A bit test, so a query for several types ORed together also matches this popup.
        return (type & TYPE_ACTION_POPUP) != 0;
    }

    @Override
    public void handleClose(boolean animate) {
        if (!animate) {
            // Without animation the close completes at once; otherwise onCloseComplete is the
            // fade's end action, so the popup stays until it is fully transparent.
            onCloseComplete();
            return;
        }
        animate().alpha(0f).setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime))
                .withEndAction(this::onCloseComplete).start();
    }

    /** The drag velocity past which a drag from the popup moves its item (see PopupArrowController). */
    public double threshold;

    /** The arrow that points at the popup's item; this popup lists its rows without it. */
    public final ArrowView arrowLayer = new ArrowView(getContext());

    /** A long press on a shortcut row; dragging a shortcut out of the popup is not done here. */
    @Override
    public boolean onLongClick(View v) {
        // Returning false leaves the long press unconsumed.
        return false;
    }

    /** Touches of a shortcut row; the row's own click and long press handle them. */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false passes each touch on to the row's own handlers.
        return false;
    }

    /** The launcher the popup shows in. */
    public ProjektLauncher launcher;
}
