/*
 * The home screen view of one hosted widget, with a check for whether its provider info is
 * present.
 */
package com.android.launcher3;

import android.appwidget.AppWidgetHostView;
import android.content.Context;

/**
 * The view of a widget on the home screen; its tag is the widget's LauncherWidgetInfo.
 */
public class LauncherAppWidgetHostView extends AppWidgetHostView {

    public LauncherAppWidgetHostView(Context context) {
        super(context);
    }

    /** Whether the widget's provider is installed and known to the view. */
    public boolean isProviderReady() {
        // Null provider info means the view has no provider to render.
        return getAppWidgetInfo() != null;
    }
}
