/*
 * Provides the launcher's shared static helpers: SDK-level flags, rectangle and unit maths, view
 * coordinate mapping, preference reads, package and intent queries, JSON storage of drawer folder
 * lists, and process restart. Folder lists are written as JSON by saveDrawerFolders through
 * createGson and read back by loadDrawerTabs or loadDrawerFolders, which clear the stored string
 * when it fails to parse. mapPointToAncestor and mapPointFromAncestor reuse static scratch arrays
 * and matrices, so they should run on one thread. reload and scheduleRestart arm an alarm and then
 * end the process through killAppProcess, so no code after those calls runs.
 */
package com.android.launcher3;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.WallpaperManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Process;
import android.os.SystemClock;
import android.os.TransactionTooLargeException;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TtsSpan;
import android.util.DisplayMetrics;
import android.util.LayoutDirection;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;

import com.airbnb.lottie.utils.MiscUtils;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import com.android.launcher3.compat.LauncherAppsCompat;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

import projekt.launcher.App;
import projekt.launcher.ProjektLauncher;
import projekt.launcher.R;
import projekt.launcher.preferences.ProListPreference;
import projekt.launcher.providers.DrawerFolderInfo;
import projekt.launcher.utils.CustomAppFilter;

/**
 * Holds only static members and is declared final; its static block and field initializers run
 * once, on first use of the class.
 */
public final class LauncherUtils {

    /**
     * Each SDK flag below is fixed when the class loads, from the running device's API level, so
     * call sites can branch on a constant instead of reading Build.VERSION each time.
     */
    public static final boolean isAtLeastR = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    public static final boolean isAtLeastQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    /** Live icons (clocks) need layered icons (Android 8). */
    public static final boolean DYNAMIC_ICONS_SUPPORTED = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    public static final boolean isAtLeastP = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    public static final boolean isAtLeastOMR1 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1;
    public static final boolean isAtLeastO = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    public static final boolean isAtLeastNMR1 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1;
    public static final boolean isAtLeastN = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    public static final boolean isAtLeastM = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    public static final boolean isAtLeastLMR1 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1;
    public static final boolean isAtLeastLollipop = true;

    /**
     * Build.TYPE is lowercased with Locale.ROOT so the comparison does not depend on the device
     * language. A type of "userdebug" matches through contains("debug"), "eng" matches exactly,
     * and "user" matches neither.
     */
    public static final boolean isDebugBuild = Build.TYPE.toLowerCase(Locale.ROOT).contains("debug")
                                               || Build.TYPE.toLowerCase(Locale.ROOT).equals("eng");

    /**
     * Group 1 is the text after any run of characters from the leading class. trimText replaces
     * each match with that group.
     */
    public static final Pattern trimPattern = Pattern.compile("^[\\s|\\p{javaSpaceChar}]*(.*)[\\s|\\p{javaSpaceChar}]*$");
    /**
     * Scratch buffer reused by both point-mapping methods. Because it is shared, overlapping calls
     * from two threads would overwrite each other's coordinates.
     */
    public static final float[] tempPoint = new float[2];
    /**
     * Scratch matrices filled by mapPointFromAncestor: the first maps descendant to ancestor, and
     * the second receives its inverse.
     */
    public static final Matrix viewToAncestorMatrix = new Matrix();
    public static final Matrix ancestorToViewMatrix = new Matrix();

    /**
     * Shared pool for background work, created once in the static block below.
     */
    public static final Executor backgroundExecutor;

    static {
        int numCpus = Runtime.getRuntime().availableProcessors();
        // The sizes scale with the CPU count: with 8 cores the pool has 9 core threads and a
        // maximum of 17. Idle threads above the core count are kept for one second.
        backgroundExecutor = new ThreadPoolExecutor(numCpus + 1, numCpus * 2 + 1, 1, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>());
    }

    /**
     * Scales the rectangle in place about its own center, so the center stays fixed while the
     * edges move toward or away from it.
     */
    public static void scaleRect(Rect r, float scale) {
        if (scale != 1f) {
            // The center is taken before any edge changes, so the final offset puts the rectangle
            // back around the same point.
            int centerX = r.centerX();
            int centerY = r.centerY();
            r.offset(-centerX, -centerY);
            if (scale != 1.0f) {
                // Adding 0.5 and casting truncates toward zero. Worked example: (0,0,100,50) at
                // scale 0.5 is moved to (-50,-25,50,25), scaled to (-24,-12,25,13), then moved
                // back to (26,13,75,38).
                r.left = (int) (r.left * scale + 0.5f);
                r.top = (int) (r.top * scale + 0.5f);
                r.right = (int) (r.right * scale + 0.5f);
                r.bottom = (int) (r.bottom * scale + 0.5f);
            }
            r.offset(centerX, centerY);
        }
    }

    /**
     * Builds an instance of the class whose name is stored in a string resource, calling its
     * constructor that takes a Context. If the name is empty, or any reflective step fails, it
     * falls back to base's no-argument constructor.
     */
    public static <T> T newInstanceFromResource(Class<T> base, Context ctx, int resource) {
        String className = ctx.getString(resource);
        if (!TextUtils.isEmpty(className)) {
            try {
                Class cls = Class.forName(className);
                Constructor con = cls.getDeclaredConstructor(Context.class);
                // The cast to T is unchecked here, so a class of the wrong type is only detected
                // where the result is used.
                return (T) con.newInstance(ctx);
            } catch (ClassNotFoundException | InstantiationException | IllegalAccessException |
                    ClassCastException | NoSuchMethodException | InvocationTargetException ignored) {}
        }
        // The fallback also runs when the resource holds an empty string. If base cannot be built
        // either, the failure is rethrown as a RuntimeException.
        try {
            return base.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns the licence state that App keeps in storedVersion, the same value shouldBlock
     * compares.
     */
    public static int getStateValue() {
        return App.Companion.getInstance().storedVersion;
    }

    /**
     * Reads the folder list stored under "drawer_tabs" and returns it sorted by position, with
     * each shortcut's launch intent rebuilt. It returns an empty mutable list when nothing is
     * stored, the JSON is empty, or parsing fails.
     */
    public static List<DrawerFolderInfo> loadDrawerTabs() {
        String drawerTabs = App.getStorage().prefs.getString("drawer_tabs", "");
        // Kotlin's checkNotNull throws if the stored value is null. The "" default covers only a
        // missing key.
        Intrinsics.checkNotNull(drawerTabs);
        if (TextUtils.isEmpty(drawerTabs))
            return new ArrayList<>();
        GsonBuilder builder = new GsonBuilder();
        // CharSequence is an interface, so Gson cannot create it. This deserializer turns each
        // JSON value for such a field into a String.
        builder.registerTypeAdapter(CharSequence.class, new JsonDeserializer() {
            @Override
            public Object deserialize(JsonElement json, Type typeOfT,
                                      JsonDeserializationContext context) {
                return json.getAsString();
            }
        });
        Gson gson = builder.create();
        List<DrawerFolderInfo> folders;
        try {
            folders = (List<DrawerFolderInfo>) gson.fromJson(drawerTabs,
                    new TypeToken<List<DrawerFolderInfo>>() {}.getType());
        } catch (Exception e) {
            // A string that fails to parse is cleared, so the next load returns an empty list at
            // once instead of failing again.
            App.getStorage().setDrawerTabs("");
            return new ArrayList<>();
        }
        if (folders == null || folders.isEmpty()) {
            return new ArrayList<>();
        }
        // Callers receive the folders ordered by SortComparator.POSITION_ORDER, not in the order
        // they were stored.
        Collections.sort(folders, SortComparator.POSITION_ORDER);
        for (DrawerFolderInfo folderInfo : folders) {
            for (ShortcutInfo info : folderInfo.contents) {
                // Only the flattened component name is used to rebuild the intent. A shortcut with
                // no name keeps whatever intent it already had.
                String component = info.componentName;
                if (component != null) {
                    // unflattenFromString returns null for text it cannot split into package and
                    // class. Such entries also keep their current intent.
                    ComponentName componentName = ComponentName.unflattenFromString(component);
                    if (componentName != null) {
                        info.intent = AppShortcutInfo.createIntent(componentName);
                    }
                }
            }
        }
        return folders;
    }

    /**
     * Posts the runnable to the handler as a message whose callback is the task.
     */
    public static void postAsynchronously(Handler handler, Runnable task) {
        Message msg = Message.obtain(handler, task);
        // On API 22 and later the message is marked asynchronous, so a synchronization barrier in
        // the looper does not hold it back. On older levels it is posted as an ordinary message.
        if (LauncherUtils.isAtLeastLMR1)
            msg.setAsynchronous(true);
        handler.sendMessage(msg);
    }

    /** Another name of postAsynchronously. */
    public static void postAsyncCallback(Handler handler, Runnable task) {
        postAsynchronously(handler, task);
    }

    /**
     * Returns a copy of str whose whole length carries a TtsSpan. Screen readers then speak
     * ttsText while the visible text stays str.
     */
    public static CharSequence applyTtsSpan(CharSequence str, String ttsText) {
        SpannableString spanned = new SpannableString(str);
        // Setup tts action text span
        TtsSpan ttsSpan = new TtsSpan.TextBuilder(ttsText).build();
        // Because the span is inclusive at both ends, text inserted at either edge of the returned
        // spannable also takes the spoken form.
        spanned.setSpan(ttsSpan, 0, spanned.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spanned;
    }

    /**
     * Returns true only when the app state, its launcher and that launcher's device profile all
     * exist and the profile reports a tablet. Any missing link gives false.
     */
    public static boolean isTabletProfile() {
        LauncherAppState container = LauncherAppState.getInstance();
        if (container != null) {
            ProjektLauncher launcher = container.launcher;
            if (launcher != null) {
                DeviceProfile profile = launcher.getDeviceProfile();
                return profile != null && profile.isTablet();
            }
        }
        return false;
    }

    /**
     * Sets the hidden flag in CustomAppFilter for dashboard apps according to one of four keys.
     * Any other key changes nothing.
     */
    public static void applyDashboardFilter(Context context, String dashboardKey) {
        switch (dashboardKey) {
            case "substratum_dashboards":
            case "icon_pack_dashboards": {
                // Collects the launcher entries of packages that answer a dashboard action (see
                // getDashboardResolveInfos). The HashSet removes duplicate components.
                List<ResolveInfo> allWallpapers = getDashboardResolveInfos(context);
                HashSet<ComponentName> allDashboards = new HashSet<>();
                for (ResolveInfo wallpaper : allWallpapers) {
                    ComponentName wallpaperActivity = new ComponentName(wallpaper.activityInfo.packageName,
                            wallpaper.activityInfo.name);
                    if (!allDashboards.contains(wallpaperActivity)) {
                        allDashboards.add(wallpaperActivity);
                    }
                }
                // The first pass sets the third argument to true only for "icon_pack_dashboards".
                for (ComponentName component : allDashboards) {
                    CustomAppFilter.setDashboardHidden(LauncherAppState.getInstance().launcher,
                            component.flattenToString(), dashboardKey.equals("icon_pack_dashboards"));
                }
                // The second pass runs afterwards, so components that also answer
                // projekt.substratum.THEME end up with the opposite flag. For
                // "icon_pack_dashboards" they get false, and for "substratum_dashboards" they get
                // true.
                List<ResolveInfo> substratumWallpapers = context.getPackageManager().queryIntentActivities(
                        new Intent("projekt.substratum.THEME"), PackageManager.GET_META_DATA);
                HashSet<ComponentName> substratumDashboards = new HashSet<>();
                for (ResolveInfo wallpaper : substratumWallpapers) {
                    ComponentName wallpaperActivity = new ComponentName(wallpaper.activityInfo.packageName,
                            wallpaper.activityInfo.name);
                    if (!substratumDashboards.contains(wallpaperActivity)) {
                        substratumDashboards.add(wallpaperActivity);
                    }
                }
                for (ComponentName component : substratumDashboards) {
                    CustomAppFilter.setDashboardHidden(LauncherAppState.getInstance().launcher,
                            component.flattenToString(), !dashboardKey.equals("icon_pack_dashboards"));
                }
                return;
            }
            // These two keys treat both groups alike.
            case "no_dashboards":
            case "all_dashboards": {
                // Unlike the case above, the two query results are merged into one set and each
                // component is written once.
                List<ResolveInfo> allWallpapers = getDashboardResolveInfos(context);
                List<ResolveInfo> substratumWallpapers = context.getPackageManager().queryIntentActivities(
                        new Intent("projekt.substratum.THEME"), PackageManager.GET_META_DATA);
                HashSet<ComponentName> allDashboards = new HashSet<>();
                for (ResolveInfo wallpaper : allWallpapers) {
                    ComponentName wallpaperActivity = new ComponentName(wallpaper.activityInfo.packageName,
                            wallpaper.activityInfo.name);
                    if (!allDashboards.contains(wallpaperActivity)) {
                        allDashboards.add(wallpaperActivity);
                    }
                }
                for (ResolveInfo wallpaper : substratumWallpapers) {
                    ComponentName wallpaperActivity = new ComponentName(wallpaper.activityInfo.packageName,
                            wallpaper.activityInfo.name);
                    if (!allDashboards.contains(wallpaperActivity)) {
                        allDashboards.add(wallpaperActivity);
                    }
                }
                // The third argument is false for "no_dashboards" and true for "all_dashboards".
                for (ComponentName component : allDashboards) {
                    CustomAppFilter.setDashboardHidden(LauncherAppState.getInstance().launcher,
                            component.flattenToString(), !dashboardKey.equals("no_dashboards"));
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Float version of scaleRect: scales about the center with no rounding. For example,
     * (0,0,100,50) at 0.5 becomes (25,12.5,75,37.5).
     */
    public static void scaleRectF(RectF r, float scale) {
        if (scale != 1f) {
            float centerX = r.centerX();
            float centerY = r.centerY();
            r.offset(-centerX, -centerY);
            r.left *= scale;
            r.top *= scale;
            r.right *= scale;
            r.bottom *= scale;
            r.offset(centerX, centerY);
        }
    }

    /**
     * Shows a dialog with three buttons. The positive and neutral buttons use DialogActionListener
     * built with 0 and 1. Cancel uses DialogClickHandler.DISMISS.
     */
    public static void showGetPlusDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.home_category_get_plus_dialog_title);
        builder.setMessage(R.string.home_category_get_plus_dialog_summary);
        // Cancelable, so the back key closes the dialog without calling any of the button
        // listeners.
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.home_category_get_plus_play,
                        new DialogActionListener(activity, 0))
                .setNeutralButton(R.string.home_category_get_plus_iap,
                        new DialogActionListener(activity, 1))
                .setNegativeButton(android.R.string.cancel, DialogClickHandler.DISMISS).create().show();
    }

    /** The preferences version (1 or 2) that App pins at every start, kept in the default preferences. */
    public static int prefsVersion = App.getDefaultPrefs().getInt("prefs_version", 1);

    /** Whether the Plus features are unlocked; they stay locked until a licence check passes. */
    public static boolean enabled;

    /**
     * Whether the Plus features stay locked: the licence state that the billing manager stored
     * (App.storedVersion, -1 before any check) is not the one that the settings pages unlock at.
     */
    public static boolean shouldBlock(App app) {
        // Integer.parseInt throws NumberFormatException if IdsHolder.idString is not a decimal
        // integer, so a malformed id fails here rather than returning a value.
        return app.storedVersion != Integer.parseInt(IdsHolder.idString);
    }

    /**
     * Updates the in-memory field and the stored value together, so code in this process sees the
     * new version at once.
     */
    public static void setPrefsVersion(int version) {
        prefsVersion = version;
        // apply() writes to disk asynchronously. The in-memory field set above does not wait for
        // that write.
        App.getDefaultPrefs().edit().putInt("prefs_version", version).apply();
    }

    /**
     * Asks ConnectivityManager for the active network.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, and that case counts
        // as not connected.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Clamps value into [min, max]: clampFloat(5,0,3) is 3 and clampFloat(-1,0,3) is 0. If min
     * exceeds max, the result is always min.
     */
    public static float clampFloat(float value, float min, float max) {
        return Math.max(min, Math.min(value, max));
    }

    /**
     * Lists every launchable activity for the current user except those of the projekt.launcher
     * package.
     */
    public static List<LauncherActivityInfo> getLauncherActivitiesExcludingSelf(Context context) {
        LauncherAppsCompat launcherApps = LauncherAppsCompat.getInstance(context);
        List<LauncherActivityInfo> result = new ArrayList<>();
        // A null package asks LauncherAppsCompat for the activities of all packages, scoped to the
        // calling process's user.
        for (LauncherActivityInfo info : launcherApps.getActivityList(null, Process.myUserHandle())) {
            if ("projekt.launcher".equals(info.getComponentName().getPackageName())) {
                continue;
            }
            result.add(info);
        }
        return result;
    }

    /**
     * Maps coord, given in descendant's space, into ancestor's space in place and rounds the
     * result. It returns the product of each visited view's scaleX, which does not include the
     * ancestor's own scale.
     */
    public static float mapPointToAncestor(View descendant, View ancestor, int[] coord, boolean includeRootScroll) {
        float[] point = tempPoint;
        point[0] = coord[0];
        point[1] = coord[1];
        float scale = 1f;
        View v = descendant;
        while (v != ancestor && v != null) {
            // The descendant's own scroll is subtracted only when includeRootScroll is true. Every
            // view above it always has its scroll subtracted.
            if (v != descendant || includeRootScroll) {
                point[0] -= v.getScrollX();
                point[1] -= v.getScrollY();
            }

            // Applies the view's transform (scale, rotation, translation) before adding its layout
            // offset, which turns the point into the parent's coordinates.
            v.getMatrix().mapPoints(point);
            point[0] += v.getLeft();
            point[1] += v.getTop();
            // Only the X scale is multiplied in. With a child at scaleX 0.5 inside a parent at
            // scaleX 2, the method returns 1.0.
            scale *= v.getScaleX();

            try {
                // The root view's parent is not a View, so the cast fails there and the loop
                // stops. The point is then in the coordinates of the top view that was reached.
                v = (View) v.getParent();
            } catch (ClassCastException e) {
                break;
            }
        }

        // Both coordinates are rounded to the nearest integer when written back into coord.
        coord[0] = Math.round(point[0]);
        coord[1] = Math.round(point[1]);
        return scale;
    }

    /**
     * Finds scale = min(scaleX, scaleY, 1) and returns it. When it is below 1, the rectangle is
     * narrowed in place on each axis by that axis's excess over scale, so the axis with the
     * smaller factor is left unchanged.
     */
    public static float shrinkRectToScale(Rect r, float scaleX, float scaleY) {
        float scale = Math.min(scaleX, scaleY);
        scale = Math.min(scale, 1f);
        if (scale < 1) {
            // Worked example: a 100×200 rect with scaleX 0.8 and scaleY 0.5 gives scale 0.5 and dx
            // = 0.3·100·0.5 = 15, so the width becomes 70. dy is 0. If both factors are 1 or more,
            // the rect is untouched and 1 is returned.
            int dx = (int) ((scaleX - scale) * r.width() * 0.5f);
            r.left += dx;
            r.right -= dx;
            int dy = (int) ((scaleY - scale) * r.height() * 0.5f);
            r.top += dy;
            r.bottom -= dy;
        }
        return scale;
    }

    /**
     * Copies a TextView's text to the clipboard and shows a toast. It silently does nothing for
     * other views, empty text, or when no clipboard service is available.
     */
    public static void copyTextToClipboard(View v) {
        if (!(v instanceof TextView)) {
            return;
        }
        CharSequence text = ((TextView) v).getText();
        if (text == null || text.length() == 0) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) v.getContext().getSystemService(
                Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return;
        }
        // The view's hint becomes the clip label. The clipped text is the full CharSequence.
        ClipData clip = ClipData.newPlainText(((TextView) v).getHint(), text);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(v.getContext(),
                v.getContext().getString(R.string.fingerprint_toast_copied),
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Colors a preference as enabled or disabled and, when disabling, replaces its listeners. A
     * null preference is ignored.
     */
    public static void setPreferenceEnabled(Activity activity, Preference preference, boolean enable) {
        if (preference == null) {
            return;
        }
        Drawable icon = preference.getIcon();
        CharSequence title = preference.getTitle();
        CharSequence summary = preference.getSummary();

        Resources res = activity.getResources();
        TypedValue disabledAlpha = new TypedValue();
        // disabled_pref_alpha must resolve to a float-typed value, because getFloat reads only
        // that type.
        res.getValue(R.dimen.disabled_pref_alpha, disabledAlpha, true);
        float alpha = disabledAlpha.getFloat();

        int color;
        if (enable) {
            color = res.getColor(R.color.settings_icon_color);
        } else {
            int disabledColor = res.getColor(R.color.disabled_pref_color);
            // Only the alpha channel is scaled. With a disabled color of alpha 255 and alpha
            // factor 0.5, the result has alpha round(127.5) = 128 and the same RGB.
            color = Color.argb(Math.round(Color.alpha(disabledColor) * alpha),
                    Color.red(disabledColor),
                    Color.green(disabledColor),
                    Color.blue(disabledColor)
            );
        }
        if (icon != null) {
            icon.setTint(color);
        }

        // ProListPreference carries its own unlocked flag, which follows enable.
        if (preference instanceof ProListPreference) {
            ((ProListPreference) preference).proUnlocked = enable;
        }

        // Enabling stops here, so the only changes on that path are the icon tint and the
        // ProListPreference flag.
        if (enable) return;

        // A disabled preference gets a WindowInsetsListener click listener and ScrollStyle.KIND_1
        // as its change listener.
        preference.setOnPreferenceClickListener(new WindowInsetsListener(activity));
        preference.setOnPreferenceChangeListener(ScrollStyle.KIND_1);
        if (!TextUtils.isEmpty(title)) {
            SpannableString spanned = new SpannableString(title);
            spanned.setSpan(new ForegroundColorSpan(color), 0, spanned.length(), 0);
            preference.setTitle(spanned);
        }

        // The summary is recolored only when no SummaryProvider is set, because androidx
        // Preference throws IllegalStateException on setSummary while a provider is present.
        if (!TextUtils.isEmpty(summary) && preference.getSummaryProvider() == null) {
            SpannableString spanned = new SpannableString(summary);
            spanned.setSpan(new ForegroundColorSpan(color), 0, spanned.length(), 0);
            preference.setSummary(spanned);
        }
    }

    /**
     * Returns the package and Resources of the first receiver for the broadcast action that
     * belongs to a system app and whose resources load. It returns null if there is none.
     */
    public static Pair<String, Resources> findReceiverPackageWithResources(String broadcastAction,
                                                                           PackageManager pm) {
        List<ResolveInfo> broadcastReceiverInfos = pm.queryBroadcastReceivers(
                new Intent(broadcastAction), 0);
        for (ResolveInfo resolveInfo : broadcastReceiverInfos) {
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            // Receivers from apps without FLAG_SYSTEM are skipped. A package that disappears
            // before getResourcesForApplication is skipped as well, and the loop moves to the next
            // receiver.
            if (activityInfo != null
                    && (activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                String receiverPackage = activityInfo.packageName;
                try {
                    return Pair.create(receiverPackage, pm.getResourcesForApplication(receiverPackage));
                } catch (NameNotFoundException e) {}
            }
        }
        return null;
    }

    /**
     * Inverse of mapPointToAncestor: maps coord from ancestor's space into descendant's space, in
     * place. ancestor must be on descendant's parent chain, or the loop leaves the View tree.
     */
    public static void mapPointFromAncestor(View descendant, View ancestor, int[] coord) {
        viewToAncestorMatrix.reset();

        View v = descendant;
        // Builds the descendant-to-ancestor transform by appending each view's scroll, transform
        // and layout offset, in that order, on the way up.
        while (v != ancestor) {
            viewToAncestorMatrix.postTranslate(-v.getScrollX(), -v.getScrollY());
            viewToAncestorMatrix.postConcat(v.getMatrix());
            viewToAncestorMatrix.postTranslate(v.getLeft(), v.getTop());
            v = (View) v.getParent();
        }
        // Unlike mapPointToAncestor, this includes the ancestor's own scroll and always includes
        // the descendant's scroll.
        viewToAncestorMatrix.postTranslate(-v.getScrollX(), -v.getScrollY());
        // The matrix is inverted so that one mapPoints call carries an ancestor point down to the
        // descendant.
        viewToAncestorMatrix.invert(ancestorToViewMatrix);

        float[] point = tempPoint;
        point[0] = coord[0];
        point[1] = coord[1];
        // Uses the shared tempPoint, so this must not run alongside the other mapping method on
        // another thread.
        ancestorToViewMatrix.mapPoints(point);
        coord[0] = Math.round(point[0]);
        coord[1] = Math.round(point[1]);
    }

    /**
     * On API 28 and later this returns false without asking PowerManager. Below that it reports
     * the system battery-saver mode.
     */
    public static boolean isPowerSaveEnabled(Context context) {
        return LauncherUtils.isAtLeastP ? false : ((PowerManager) context
                .getSystemService(Context.POWER_SERVICE)).isPowerSaveMode();
    }

    /**
     * Returns null for null input; otherwise each match of trimPattern is replaced by its first
     * group.
     */
    public static String trimText(CharSequence text) {
        if (text == null)
            return null;
        Matcher m = trimPattern.matcher(text);
        return m.replaceAll("$1");
    }

    /**
     * Encodes the bitmap as PNG bytes. It returns null if the stream reports an IOException.
     */
    public static byte[] bitmapToByteArray(Bitmap bitmap) {
        // Initial buffer capacity is four bytes per pixel: a 48×48 bitmap reserves 9216 bytes. The
        // stream still grows if the PNG is larger.
        int totalByteOfBitmap = bitmap.getWidth() * bitmap.getHeight() * 4;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(totalByteOfBitmap);
        byte[] bitmapInByte;
        try {
            // PNG is lossless, so the quality value of 100 is ignored by the encoder.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            byteArrayOutputStream.flush();
            byteArrayOutputStream.close();
            bitmapInByte = byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            return null;
        }
        return bitmapInByte;
    }

    /**
     * Blur is on only when the preference is set, the keyguard is not locked, and the launcher is
     * not using a tablet profile.
     */
    public static boolean isDrawerBlurEnabled(Context context) {
        boolean isEnabledByPref = App.getStorage().prefs.getBoolean("pages_enable_drawer_blur", false);
        boolean isDeviceLocked = KeyguardUtils.isLocked(context);
        return isEnabledByPref && !isDeviceLocked && !isTabletProfile();
    }

    /**
     * Same rule as clampFloat: clampInt(12,0,10) is 10, and min wins when min > max.
     */
    public static int clampInt(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }

    /**
     * Returns -1, 0 or 1 without subtracting, so large differences cannot overflow:
     * compareLong(Long.MIN_VALUE, 1) is -1.
     */
    public static int compareLong(long x, long y) {
        return x < y ? -1 : x == y ? 0 : 1;
    }

    /**
     * A separate preferences file from App.getStorage() and App.getDefaultPrefs(), opened in
     * private mode.
     */
    public static SharedPreferences getDeviceSharedPreferences(Context context) {
        return context.getSharedPreferences("projekt.launcher.device.prefs",
                Context.MODE_PRIVATE);
    }

    /**
     * Returns the launcher-category entries of every package that answers at least one dashboard
     * action, not the dashboard activities themselves. Packages without a launcher entry are left
     * out.
     */
    public static List<ResolveInfo> getDashboardResolveInfos(Context context) {
        List<ResolveInfo> resList = new ArrayList<>();
        List<ResolveInfo> completeResults = new ArrayList<>();
        // Each action in AppComponent.dashboardActions is queried separately, and the results are
        // concatenated.
        for (String id : AppComponent.dashboardActions) {
            completeResults.addAll(context.getPackageManager().queryIntentActivities(
                    new Intent(id), PackageManager.GET_META_DATA));
        }
        // Package names may repeat here. contains() below only needs to find each one once.
        List<CharSequence> includedPackages = new ArrayList<>();
        for (ResolveInfo res : completeResults) {
            includedPackages.add(res.activityInfo.packageName);
        }
        // A package with several launcher activities contributes each of them to the result.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> installedPackages = context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.GET_META_DATA);
        for (ResolveInfo res : installedPackages) {
            if (includedPackages.contains(res.activityInfo.packageName)) {
                resList.add(res);
            }
        }
        return resList;
    }

    /**
     * commit() is used instead of apply() on purpose, which is why the lint check is suppressed.
     */
    @SuppressLint("ApplySharedPref")
    public static void killAppProcess() {
        // The flag must reach disk synchronously, because the next line ends the process before an
        // asynchronous apply() could finish.
        App.getDefaultPrefs().edit().putBoolean("reset_after_restart", true).commit();
        // Kills this process immediately; no code after this call runs.
        Process.killProcess(Process.myPid());
    }

    /**
     * Number of hotseat pages from the preference, 1 when unset.
     */
    public static int getHotseatPages() {
        return App.getStorage().prefs.getInt("pref_hotseat_pages", 1);
    }

    /**
     * Closes the stream and swallows IOException. A null argument still throws
     * NullPointerException.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException ignored) {}
    }

    /**
     * @param sp A value in scaled pixel units
     * @param metrics Current display metrics to use
     * @return The value converted to pixels, rounded to the nearest integer
     */
    public static int spToPx(float sp, DisplayMetrics metrics) {
        // For example, 14 sp at a font scale of 1.0 and density 2.0 gives 28 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics));
    }

    /**
     * Returns whether the specified point (relative to the specified view) is within the
     * padding-inclusive bounds of the specified view.
     */
    public static boolean isPointWithinView(View v, float px, float py, float padding) {
        // For example, with a 100×40 view and padding 10, x is accepted in [-10, 110) and y in
        // [-10, 50). The far edges are exclusive.
        float negPadding = -padding;
        float dw = v.getWidth() + padding;
        float dh = v.getHeight() + padding;
        return px >= negPadding && py >= negPadding && px < dw && py < dh;
    }

    /**
     * Returns ApplicationInfo.enabled for the package, and false if the package is unknown.
     */
    public static boolean isPackageEnabled(PackageManager pm, String packageName) {
        try {
            ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
            return ai.enabled;
        } catch (NameNotFoundException e) {}
        return false;
    }

    /**
     * Looks up the package with flags 0.
     */
    public static boolean isPackageInstalled(PackageManager pm, String packageName) {
        // Installed counts even when the package is disabled; an unknown package is not installed.
        try {
            pm.getApplicationInfo(packageName, 0);
            return true;
        } catch (NameNotFoundException e) {}
        return false;
    }

    /**
     * Defaults to true. Below API 24 it returns true without checking.
     */
    public static boolean isWallpaperSetAllowed(Context context) {
        boolean isSetWallpaperAllowed = true;
        if (LauncherUtils.isAtLeastN) {
            try {
                WallpaperManager wallpaperManager = context.getSystemService(WallpaperManager.class);
                // The method is looked up by reflection on the manager's runtime class. Any
                // failure, including a missing method, leaves the result true.
                Method isSetWallpaperAllowedMethod = wallpaperManager.getClass().getDeclaredMethod("isSetWallpaperAllowed");
                isSetWallpaperAllowed = (boolean) isSetWallpaperAllowedMethod.invoke(wallpaperManager);
            } catch (Exception ignored) {}
        }
        return isSetWallpaperAllowed;
    }

    /**
     * Maps the animation speed preference to a multiplier: "fast" is 0.5, "slow" is 2.0, and
     * "default" is 1.0.
     */
    public static float getAnimationSpeed() {
        AppPreferences prefs = App.getStorage();
        String value = prefs.prefs.getString("pref_animation_speed", "default");
        // A null value skips the switch and is handled like an unknown value.
        if (value != null) {
            switch (value) {
                case "fast":
                    return 0.5f;
                case "slow":
                    return 2.0f;
                case "default":
                    return 1.0f;
                default:
                    break;
            }
        }
        // Logs any value not in the switch, including null.
        Log.e("Prefs", "Animation speed " + value + " not supported");
        // Removes the bad value through InvalidPrefRemover, so the next read falls back to
        // "default".
        InvalidPrefRemover.remove(prefs.prefs, "editor", "pref_animation_speed");
        return 1.0f;
    }

    /**
     * Builds an SQL IN clause: formatInClause("_id", [1, 2, 3]) gives "_id IN (1, 2, 3)". An empty
     * collection gives "_id IN ()".
     */
    public static String formatInClause(String orClause, Iterable<?> collection) {
        return String.format(Locale.ENGLISH, "%s IN (%s)", orClause, TextUtils.join(", ", collection));
    }

    /**
     * The "gesture_haptic" preference defaults to off.
     */
    public static void performHapticFeedbackIfEnabled() {
        if (App.getStorage().prefs.getBoolean("gesture_haptic", false)) {
            // FLAG_IGNORE_VIEW_SETTING makes the feedback fire even if the root view has haptic
            // feedback disabled.
            LauncherAppState.getInstance().launcher.rootView.performHapticFeedback(
                    HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING);
        }
    }

    /**
     * Rounds to the nearest pixel: 16 dp at density 2.75 gives 44.
     */
    public static int dpToPx(float dp, DisplayMetrics metrics) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
    }

    /**
     * Unlike dpToPx, the result is not rounded, and it uses the system's display metrics, which
     * may differ from a context whose configuration is overridden.
     */
    public static float dpToPxDefault(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Calculates where value sits between start and end and returns the corresponding value
     * between min and max
     */
    public static float interpolateValue(float value, float start, float end,
                                         float min, float max, Interpolator interpolator) {
        // The guard returns min when the input or output range is empty, which also avoids
        // dividing by zero below.
        if (start == end || min == max) return min;
        // The distance is taken as an absolute value and is not clamped. With value 15, start 10
        // and end 20, diff is 0.5. A value of 25 gives 1.5, which is passed to the interpolator as
        // is.
        float diff = Math.abs(value - start) / Math.abs(end - start);
        float fraction = interpolator.getInterpolation(diff);
        return lerp(fraction, min, max);
    }

    /**
     * Reorders the arguments for Lottie's MiscUtils.lerp(a, b, t): a fraction of 0 gives min and 1
     * gives max.
     */
    public static float lerp(float fraction, float min, float max) {
        return MiscUtils.lerp(min, max, fraction);
    }

    /**
     * Serializes with createGson's exclusions and stores the JSON through setDrawerTabs, the same
     * setter loadDrawerTabs uses to clear its value.
     */
    public static void saveDrawerFolders(List<DrawerFolderInfo> folders) {
        Gson gson = createGson();
        String drawerFoldersString = gson.toJson(folders);
        App.getStorage().setDrawerTabs(drawerFoldersString);
    }

    /**
     * @return true if the {@param intent} is a valid shortcut intent.
     */
    public static boolean isLauncherIntent(Intent intent) {
        // True only for an explicit MAIN intent with a component, exactly one category (LAUNCHER),
        // no data and no extras. An empty extras bundle also passes.
        return intent != null
               && Intent.ACTION_MAIN.equals(intent.getAction())
               && intent.getComponent() != null
               && intent.getCategories() != null
               && intent.getCategories().size() == 1
               && intent.hasCategory(Intent.CATEGORY_LAUNCHER)
               && TextUtils.isEmpty(intent.getDataString())
               && (intent.getExtras() == null || intent.getExtras().keySet().isEmpty());
    }

    /**
     * Reads sys.boot_completed through the hidden SystemProperties.get by reflection.
     */
    public static boolean isBootCompleted() {
        String bootCompleted = "1";
        try {
            Class systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getDeclaredMethod("get", String.class);
            bootCompleted = (String) get.invoke(null, "sys.boot_completed");
            // An empty property, or any reflection failure, is treated as "1", so this returns
            // false only when the property holds some other non-empty value.
            if (TextUtils.isEmpty(bootCompleted)) {
                bootCompleted = "1";
            }
        } catch (Exception ignored) {}
        return "1".equals(bootCompleted);
    }

    /**
     * Only the cause is checked: an exception that is itself a DeadObjectException, with no such
     * cause, returns false.
     */
    public static boolean isTransientBinderException(Exception e) {
        return e.getCause() instanceof TransactionTooLargeException
               || e.getCause() instanceof DeadObjectException;
    }

    /**
     * Decides whose package to check: this app's own package when intent is null, the component's
     * package when the intent is explicit, and otherwise the package of the default activity it
     * resolves to.
     */
    public static boolean isSystemApp(Context context, Intent intent) {
        PackageManager pm = context.getPackageManager();
        String packageName = null;
        if (intent == null) {
            packageName = context.getPackageName();
        } else {
            ComponentName component = intent.getComponent();
            if (component == null) {
                ResolveInfo info = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (info != null && info.activityInfo != null) {
                    packageName = info.activityInfo.packageName;
                }
            } else {
                packageName = component.getPackageName();
            }
        }
        boolean flagSystem = false;
        try {
            // An unknown package is caught and gives false.
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            int flags = info.flags;
            int flagUpdatedSystemApp = ApplicationInfo.FLAG_UPDATED_SYSTEM_APP;
            int flagSystemApp = ApplicationInfo.FLAG_SYSTEM;
            // Updated system apps count as system apps, because either flag bit is enough.
            flagSystem = (flags & (flagSystemApp | flagUpdatedSystemApp)) != 0;
        } catch (PackageManager.NameNotFoundException ignored) {}
        return flagSystem;
    }

    /**
     * Ensure that a value is within given bounds. Specifically:
     * If value is less than lowerBound, return lowerBound; else if value is greater than upperBound,
     * return upperBound; else return value unchanged.
     */
    public static long clampLong(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }

    /**
     * Builds the Gson used to save folder lists. The loaders add their own CharSequence
     * deserializer, because reading needs one.
     */
    public static Gson createGson() {
        GsonBuilder builder = new GsonBuilder();
        // Leaves "listeners" lists and tracker fields out of the serialized form
        ExclusionStrategy[] strategies = new ExclusionStrategy[]{
                new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }

                    @Override
                    public boolean shouldSkipField(FieldAttributes fieldInfo) {
                        // Only fields declared exactly as ArrayList and named "listeners" are
                        // skipped. A field declared as List with that name is still serialized.
                        if (fieldInfo.getDeclaredClass() == ArrayList.class)
                            return fieldInfo.getName().equals("listeners");
                        // Any field whose declared type is FolderTopItemTracker is left out of the
                        // JSON.
                        return fieldInfo.getDeclaredClass() == FolderTopItemTracker.class;
                    }
                }
        };
        // The array holds a single strategy, and it is registered for both serialization and
        // deserialization.
        for (int i = 0; i < strategies.length; ++i) {
            ExclusionStrategy strategy = strategies[i];
            builder.setExclusionStrategies(strategy);
        }
        return builder.create();
    }

    /**
     * Same parsing and intent rebuilding as loadDrawerTabs, but it reads "drawer_folders" and
     * keeps the stored order instead of sorting by position.
     */
    public static List<DrawerFolderInfo> loadDrawerFolders() {
        String drawerFolders = App.getStorage().prefs.getString("drawer_folders", "");
        Intrinsics.checkNotNull(drawerFolders);
        if (TextUtils.isEmpty(drawerFolders))
            return new ArrayList<>();
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(CharSequence.class, new JsonDeserializer() {
            @Override
            public Object deserialize(JsonElement json, Type typeOfT,
                                      JsonDeserializationContext context) {
                return json.getAsString();
            }
        });
        Gson gson = builder.create();
        List<DrawerFolderInfo> folders;
        try {
            folders = (List<DrawerFolderInfo>) gson.fromJson(drawerFolders,
                    new TypeToken<List<DrawerFolderInfo>>() {}.getType());
        } catch (Exception e) {
            // A string that fails to parse is cleared through setDrawerFolders, so later loads
            // return an empty list directly.
            App.getStorage().setDrawerFolders("");
            return new ArrayList<>();
        }
        if (folders == null || folders.isEmpty()) {
            return new ArrayList<>();
        }
        // Each shortcut's intent is rebuilt from its flattened component name. Names that are
        // missing or cannot be parsed leave the intent as it was.
        for (DrawerFolderInfo folderInfo : folders) {
            for (ShortcutInfo info : folderInfo.contents) {
                String component = info.componentName;
                if (component != null) {
                    ComponentName componentName = ComponentName.unflattenFromString(component);
                    if (componentName != null) {
                        info.intent = AppShortcutInfo.createIntent(componentName);
                    }
                }
            }
        }
        return folders;
    }

    /**
     * Arms a one-shot alarm that reopens this app's home activity, then kills the process.
     */
    public static void scheduleRestart(Context context) {
        // FLAG_CANCEL_CURRENT drops any earlier pending restart with request code 42, and
        // FLAG_ONE_SHOT lets this one fire only once. The package restriction keeps the home
        // intent from resolving to another launcher.
        PendingIntent restartIntent = PendingIntent.getActivity(
                context,
                42,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                        .setPackage(context.getPackageName())
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT
        );
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME fires 50 ms later without waking the device. The alarm must be set
        // before the kill, since nothing runs afterwards.
        alarm.setExact(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 50L, restartIntent);
        // Ends the process after synchronously storing the reset flag.
        killAppProcess();
    }

    /**
     * Turns the interface page's "Use English" switch (force_english_locale, whose listener keeps
     * the preference from storing it) the other way, then starts the launcher anew, whose contexts
     * then take the language it asks for (App.withForcedLocale).
     */
    @SuppressLint("ApplySharedPref")
    public static void reload(Context context) {
        SharedPreferences prefs = App.getDefaultPrefs();
        // The inverted value is written with commit() because scheduleRestart kills the process,
        // which could drop an asynchronous apply().
        prefs.edit().putBoolean("force_english_locale", !prefs.getBoolean("force_english_locale", false)).commit();
        scheduleRestart(context);
    }

    /**
     * True when the configuration's layout direction is right-to-left.
     */
    public static boolean isRtl(Resources resources) {
        return resources.getConfiguration().getLayoutDirection() == LayoutDirection.RTL;
    }

    /**
     * Measures with a default Paint at the given size. For example, top -30.2 and bottom 7.9 give
     * 38.1, which is rounded up to 39.
     */
    public static int getTextHeight(float textSize) {
        Paint p = new Paint();
        p.setTextSize(textSize);
        Paint.FontMetrics fm = p.getFontMetrics();
        return (int) Math.ceil(fm.bottom - fm.top);
    }

    /**
     * Tints the action bar title with the accent color through an HTML font tag, and tints the
     * back arrow with the same color. The title must be non-null.
     */
    public static void styleActionBar(Context context, ActionBar actionBar) {
        int primaryColor = ColorExtractor.getAccentColor(context);
        // toHexString of an opaque color has eight digits, and substring(2) drops the alpha pair:
        // 0xFF2196F3 becomes "2196f3".
        String color = Integer.toHexString(primaryColor).substring(2);
        StringBuilder htmlBuilder = new StringBuilder();
        htmlBuilder.append("<font color='#").append(color).append("'>");
        htmlBuilder.append(actionBar.getTitle().toString());
        htmlBuilder.append("</font>");
        Spanned html = Html.fromHtml(htmlBuilder.toString());
        actionBar.setTitle(html);
        Drawable actionBarArrow = context.getDrawable(R.drawable.abc_ic_ab_back_material);
        // SRC_ATOP keeps the arrow's shape and replaces its color with the accent.
        actionBarArrow.setColorFilter(primaryColor, PorterDuff.Mode.SRC_ATOP);
        actionBar.setHomeAsUpIndicator(actionBarArrow);
    }

    /**
     * Compares the installed version of projekt.hyperion.dock with the version code stored in
     * resources.
     */
    public static boolean isCompanionAppOutdated(Context context) {
        PackageManager pm = context.getPackageManager();
        // When the package is missing, versionCode stays 1, so it counts as outdated whenever the
        // required code is above 1.
        int versionCode = 1;
        try {
            String packageName = "projekt.hyperion.dock";
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            versionCode = info.versionCode;
        } catch(NameNotFoundException ignored) {}
        return versionCode < context.getResources().getInteger(R.integer.google_companion_version_code);
    }

    /** The home-screen "add icon for new apps" option needs the Android O session-commit broadcast. */
    public static final boolean hasAddIconSupport = isAtLeastO;
    /** Settings.ACTION_BIOMETRIC_ENROLL exists from Android R on. */
    public static final boolean BIOMETRIC_ENROLL_SUPPORTED = isAtLeastR;
    /** Settings.ACTION_FINGERPRINT_ENROLL exists from Android P on. */
    public static final boolean FINGERPRINT_ENROLL_SUPPORTED = isAtLeastP;

    /** In safe mode only system apps may start: whether the intent's activity is one. */
    public static boolean isAllowedInSafeMode(Context context, Intent intent) {
        // Resolves with flags 0. An intent that resolves to nothing gives false.
        android.content.pm.ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        return info != null && (info.activityInfo.applicationInfo.flags
                & android.content.pm.ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /** The label as the launcher lists it: trimmed as trimText does. */
    public static String normalizeLabel(CharSequence label) {
        // Any change to trimText also changes labels produced here.
        return trimText(label);
    }
}
