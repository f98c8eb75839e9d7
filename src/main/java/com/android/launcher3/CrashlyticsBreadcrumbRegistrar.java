package com.android.launcher3;

import android.util.Log;

/** Breadcrumb registrar that registers nothing and only logs at debug level. */
public class CrashlyticsBreadcrumbRegistrar implements BreadcrumbRegistrar {
    @Override
    public void register(BreadcrumbEvent handler) {
        // Logs only when the tag's debug level is enabled; the handler is never stored or called.
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Could not register handler for breadcrumbs events.", null);
        }
    }
}
