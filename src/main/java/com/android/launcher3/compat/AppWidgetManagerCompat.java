/*
 * Looks up an installed widget provider by component for one user profile through the system
 * AppWidgetManager and wraps the match in a WidgetInfo. Each getInstance call makes a new wrapper.
 */
package com.android.launcher3.compat;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.os.UserHandle;

import com.android.launcher3.WidgetInfo;

/**
 * The widget providers of the system, for the launcher.
 */
public final class AppWidgetManagerCompat {
    private final AppWidgetManager appWidgetManager;

    private AppWidgetManagerCompat(Context context) {
        appWidgetManager = AppWidgetManager.getInstance(context);
    }

    public static AppWidgetManagerCompat getInstance(Context context) {
        return new AppWidgetManagerCompat(context);
    }

    /** The provider of the user with the component, or null when none is installed. */
    public WidgetInfo findProvider(ComponentName provider, UserHandle user) {
        // A linear scan of that user's providers. The first with an equal component wins, so the
        // cost grows with the number of installed widgets.
        for (AppWidgetProviderInfo info : appWidgetManager.getInstalledProvidersForProfile(user)) {
            if (info.provider.equals(provider)) {
                return new WidgetInfo(info);
            }
        }
        return null;
    }
}
