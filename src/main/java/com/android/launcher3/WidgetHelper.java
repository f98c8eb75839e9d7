/*
 * Tries to bind the widget id to the provider directly. When the system refuses, it opens the
 * system's bind screen, whose answer returns to the activity under the given request code.
 */
package com.android.launcher3;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;

/**
 * Binds a widget id to the helper's provider: at once where the launcher may, else through the
 * system's screen that asks the user.
 */
public class WidgetHelper {
    public final WidgetInfo info;

    public WidgetHelper(WidgetInfo info) {
        this.info = info;
    }

    public void bind(Activity activity, int appWidgetId, ItemInfo item, int requestCode) {
        // bindAppWidgetIdIfAllowed returns false when the launcher may not bind this provider on
        // its own; item.user selects the user profile, and the options bundle is null.
        if (!AppWidgetManager.getInstance(activity).bindAppWidgetIdIfAllowed(appWidgetId, item.user, info.provider, null)) {
            // The extras name the same id, provider and profile as the direct attempt, so the
            // screen asks the user about exactly that binding.
            activity.startActivityForResult(new Intent(AppWidgetManager.ACTION_APPWIDGET_BIND)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, info.provider)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER_PROFILE, item.user), requestCode);
        }
    }
}
