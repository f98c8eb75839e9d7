/*
 * An AppWidgetHost fixed to host id 1024, with a helper that starts a widget's configuration
 * activity for a result.
 */
package com.android.launcher3;

import android.app.Activity;
import android.appwidget.AppWidgetHost;
import android.content.Context;

/**
 * The launcher's widget host.
 */
public class LauncherAppWidgetHost extends AppWidgetHost {
    /**
     * The host id under which the system files this host's widgets.
     */
    public static final int APPWIDGET_HOST_ID = 1024;

    public LauncherAppWidgetHost(Context context) {
        super(context, APPWIDGET_HOST_ID);
    }

    /** Opens the widget's configuration screen; the activity gets its result under requestCode. */
    public void startWidgetConfig(Activity activity, int appWidgetId, WidgetInfo info, int requestCode) {
        // info is not passed on; the 0 is the intent flags and the null is the options.
        startAppWidgetConfigureActivityForResult(activity, appWidgetId, 0, requestCode, null);
    }
}
