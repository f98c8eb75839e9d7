/*
 * A floating view of the widgets-sheet kind. populateAndShow stores the item, lists its app's
 * widget providers for the item's user in the inflated widgets container, adds the sheet to the
 * drag layer and slides it up from below the screen. Closing goes through the two-argument
 * handleClose with the same 267 ms.
 */
package com.android.launcher3.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.launcher3.AbstractFloatingView;
import com.android.launcher3.ItemInfo;

import projekt.launcher.ProjektLauncher;
import projekt.launcher.R;

/**
 * A sheet that slides up from the bottom of the home screen for one item; this one lists the
 * widgets of the item's app.
 */
public class WidgetsBottomSheet extends AbstractFloatingView {

    /** How long the sheet takes to slide in or out, in ms. */
    public static final long DEFAULT_DURATION = 267L;

    public final ProjektLauncher mLauncher;

    /** The item the sheet is open for. */
    protected ItemInfo mItemInfo;

    private ViewGroup mWidgets;

    /** The form that inflation calls (widgets_bottom_sheet). */
    public WidgetsBottomSheet(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WidgetsBottomSheet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Resolved once from the context, so the sheet must be created with a launcher context.
        mLauncher = ProjektLauncher.getLauncher(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Null when the inflated layout has no widgets container, in which case onWidgetsBound
        // lists nothing.
        mWidgets = findViewById(R.id.widgets);
    }

    /** Fills the sheet for the item and slides it up over the home screen. */
    public void populateAndShow(ItemInfo itemInfo) {
        // Set first, since onWidgetsBound reads it.
        mItemInfo = itemInfo;
        onWidgetsBound();
        mLauncher.getDragLayer().addView(this);
        isOpen = true;
        // Shifted down by the full screen height, which puts it off screen, then animated back to
        // 0 over 267 ms.
        setTranslationY(getResources().getDisplayMetrics().heightPixels);
        animate().translationY(0f).setDuration(DEFAULT_DURATION).start();
    }

    /** Lists the widgets of the item's app, when the sheet's layout has a list for them. */
    protected void onWidgetsBound() {
        ComponentName component = mItemInfo.getTargetComponent();
        if (mWidgets == null || component == null) {
            return;
        }
        // Cleared first so a second call does not stack another copy of the rows.
        mWidgets.removeAllViews();
        AppWidgetManager manager = AppWidgetManager.getInstance(getContext());
        // Only providers of the item's package and user profile are listed, each shown by its
        // label.
        for (AppWidgetProviderInfo info : manager.getInstalledProvidersForPackage(component.getPackageName(), mItemInfo.user)) {
            TextView row = new TextView(getContext());
            row.setText(info.loadLabel(getContext().getPackageManager()));
            mWidgets.addView(row);
        }
    }

    @Override
    protected boolean isOfType(int type) {
        // A bit test, so a query that ORs several types together also finds this sheet.
        return (type & TYPE_WIDGETS_BOTTOM_SHEET) != 0;
    }

    @Override
    public void handleClose(boolean animate) {
        handleClose(animate, DEFAULT_DURATION);
    }
}
