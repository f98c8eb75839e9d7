package com.android.launcher3;

import android.app.ActivityThread;
import android.app.Application;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;
import android.content.res.Resources;

import androidx.appcompat.app.ActionBar;

import projekt.launcher.App;

/**
 * Helpers shared by the launcher's states and animations.
 */
public final class ActionBarUtils {

    /**
     * Whether the launcher uses the new layout, in which the overview of recent tasks is part of
     * the launcher. That needs the system to name this app as its recents provider, which it only
     * can from Android 9; otherwise the overview state shows no panel of tasks.
     */
    public static final boolean useNewLayout = isRecentsProvider();

    private static boolean isRecentsProvider() {
        if (!LauncherUtils.isAtLeastP) {
            return false;
        }
        Resources system = Resources.getSystem();
        int id = system.getIdentifier("config_recentsComponentName", "string", "android");
        Application app = ActivityThread.currentApplication();
        if (id == 0 || app == null) {
            return false;
        }
        ComponentName recents = ComponentName.unflattenFromString(system.getString(id));
        return recents != null && recents.getPackageName().equals(app.getPackageName());
    }

    /** The value that lies fraction of the way from min to max. */
    public static float lerp(float fraction, float min, float max) {
        return LauncherUtils.lerp(fraction, min, max);
    }

    /**
     * Whether the system settings have the screen that lists the preferred (default) apps, which
     * the settings open on Huawei devices to pick the home app.
     */
    public static final boolean isSupported = hasPreferredListSettings();

    private static boolean hasPreferredListSettings() {
        Application app = ActivityThread.currentApplication();
        if (app == null) {
            return false;
        }
        Intent intent = new Intent().setComponent(new ComponentName("com.android.settings",
                "com.android.settings.Settings$PreferredListSettingsActivity"));
        return intent.resolveActivity(app.getPackageManager()) != null;
    }

    /** Styles the action bar of a settings screen; see LauncherUtils.styleActionBar. */
    public static void styleActionBar(Context context, ActionBar actionBar) {
        LauncherUtils.styleActionBar(context, actionBar);
    }

    /** Opens the system's app info screen of the launcher, with its permissions and storage. */
    public static void openLauncherSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }

    /**
     * Whether the accessibility service can lock the screen: GLOBAL_ACTION_LOCK_SCREEN exists from
     * Android 9 on, so the lock mode "accessibility" is only offered there (see GesturesFragment).
     */
    /** Whether the system can draw the navigation bar's buttons dark, for a light bar (Android 8). */
    public static final boolean LIGHT_NAV_BAR_SUPPORTED = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O;
    /** Whether the system can draw the status bar's icons dark, for a light bar (Android 6). */
    public static final boolean LIGHT_STATUS_BAR_SUPPORTED = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M;

    public static final boolean isAccessibilityLockAvailable = LauncherUtils.isAtLeastP;

    /**
     * Closes the action popup (an app's shortcut menu) that is open on the running launcher, so it
     * does not stay open over what a gesture action did.
     */
    public static void collapseMenu() {
        LauncherAppState app = LauncherAppState.getInstanceNoCreate();
        if (app != null && app.launcher != null) {
            AbstractFloatingView.closeOpenViews(app.launcher, true, AbstractFloatingView.TYPE_ACTION_POPUP);
        }
    }

    /** The value, held within min and max. */
    public static int clamp(int value, int min, int max) {
        return LauncherUtils.clampInt(value, min, max);
    }

    /** The launcher's preferences. */
    public static SharedPreferences getPrefs(Context context) {
        return App.getDefaultPrefs();
    }

    /**
     * Whether the device has a global search screen (offered by a search app such as Google) that
     * the search bars can open; without one they search the apps themselves.
     */
    public static final boolean GOOGLE_SEARCH_SUPPORTED = hasGlobalSearch();

    private static boolean hasGlobalSearch() {
        Application app = ActivityThread.currentApplication();
        SearchManager searchManager = app != null ? app.getSystemService(SearchManager.class) : null;
        return searchManager != null && searchManager.getGlobalSearchActivity() != null;
    }
}
