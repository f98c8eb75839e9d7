/*
 * A process-wide wrapper around the system LauncherApps service. getInstance creates it once,
 * under a lock, from the application context, and each method passes its call straight to the
 * service for a given user. Through it, callers list and resolve launchable activities, start an
 * app's main activity and open its details screen in the right profile.
 */
package com.android.launcher3.compat;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.UserHandle;

import java.util.List;

/**
 * The system's list of launchable activities, for every user profile.
 */
public final class LauncherAppsCompat {
    /**
     * Guards the lazy creation, so two threads asking at the same moment share one instance.
     */
    private static final Object LOCK = new Object();
    private static LauncherAppsCompat instance;

    private final LauncherApps launcherApps;

    private LauncherAppsCompat(Context context) {
        launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
    }

    public static LauncherAppsCompat getInstance(Context context) {
        synchronized (LOCK) {
            if (instance == null) {
                // The application context is kept rather than the caller's, so the single instance
                // never holds on to an activity.
                instance = new LauncherAppsCompat(context.getApplicationContext());
            }
            return instance;
        }
    }

    /** The launchable activities of the package, or of every package when packageName is null. */
    public List<LauncherActivityInfo> getActivityList(String packageName, UserHandle user) {
        // Nothing is cached here; each call asks the service again.
        return launcherApps.getActivityList(packageName, user);
    }

    /** The launchable activity the intent starts for the user, or null when there is none. */
    public LauncherActivityInfo resolveActivity(Intent intent, UserHandle user) {
        // The lookup is made for the given user only, so the same intent can resolve differently
        // in another profile.
        return launcherApps.resolveActivity(intent, user);
    }

    /**
     * Opens the system's details screen of the component's app for the user; sourceBounds and opts
     * may be null.
     */
    public void showAppDetailsForProfile(ComponentName component, UserHandle user, Rect sourceBounds, Bundle opts) {
        launcherApps.startAppDetailsActivity(component, user, sourceBounds, opts);
    }

    /** The system LauncherApps service this wraps, for calls it has no method of its own for. */
    public LauncherApps getLauncherApps() {
        return launcherApps;
    }

    /** Starts the component's main activity in the user's profile; sourceBounds and opts may be null. */
    public void startActivityForProfile(ComponentName component, UserHandle user, Rect sourceBounds, Bundle opts) {
        launcherApps.startMainActivity(component, user, sourceBounds, opts);
    }
}
