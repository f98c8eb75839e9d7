/*
 * Lazily creates one process-wide callbacks object, which may be a subclass named in the
 * resources; both hooks do nothing here. get is synchronized, so concurrent first calls still
 * build only a single instance.
 */
package com.android.quickstep;

import android.content.Context;

import com.android.launcher3.LauncherUtils;

import projekt.launcher.R;

/**
 * Told when the overview is reset or closes its windows. The class named by
 * R.string.overview_callbacks_class replaces it when it can be loaded.
 */
public class OverviewCallbacks {

    private static OverviewCallbacks instance;

    public OverviewCallbacks() {
    }

    public static synchronized OverviewCallbacks get(Context context) {
        if (instance == null) {
            // The application context is passed, so the cached instance is not built from whatever
            // activity called first.
            instance = LauncherUtils.newInstanceFromResource(OverviewCallbacks.class,
                    context.getApplicationContext(), R.string.overview_callbacks_class);
        }
        return instance;
    }

    public void onResetOverview() {
    }

    public void closeAllWindows() {
    }
}
