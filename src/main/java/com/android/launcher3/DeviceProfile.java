/*
 * Computes the home screen grid and its pixel sizes once, from the display, the configuration and
 * the stored grid preferences, and keeps them in final fields. One shared profile lives in
 * initCallbacks: instance.get makes it on first use, and InitCallbacks.init makes a new one while
 * its callback is null. Both lock on the initCallbacks object, get with a synchronized block and
 * init as a synchronized method, so they never run at the same time. Sizes are derived from one
 * another in the constructor, so the order of its steps matters.
 */
package com.android.launcher3;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import projekt.launcher.App;

/**
 * The sizes of the launcher's icons and cells on this device.
 */
public class DeviceProfile {

    /** The profile of the device, made once per process when first asked for. */
    public static final Provider<DeviceProfile> instance = new Provider<DeviceProfile>() {
        @Override
        public DeviceProfile get() {
            synchronized (initCallbacks) {
                if (initCallbacks.profile == null) {
                    // Runs only while no profile exists; after that every call returns the same
                    // object until init replaces it.
                    initCallbacks.profile = (DeviceProfile) ScrollStyle.KIND_0.createService(ActivityThread.currentApplication());
                }
                return initCallbacks.profile;
            }
        }
    };

    /** Makes the profile: once, or again after a setting that changes it (see init). */
    public static final InitCallbacks initCallbacks = new InitCallbacks();

    public static final class InitCallbacks {
        /** The launcher the current profile was made for; null asks init to make it anew. */
        public Object callback;
        private DeviceProfile profile;

        /** Makes the profile for the launcher, unless it was made for it already. */
        public synchronized void init(Context launcher) {
            if (callback == null) {
                profile = new DeviceProfile(launcher);
                // callback is set only after the profile is built, so if the constructor throws,
                // callback stays null and the next init tries again.
                callback = launcher;
            }
        }
    }

    private final boolean tablet;

    /** The grid of the home screen: the one the user set in the grid settings, else the device's default. */
    public final int numColumns;
    public final int rows;
    public final int hotseatColumns;

    public final int iconSizePx;
    public final int iconTextSizePx;
    public final int iconDrawablePaddingPx;

    /** The space above and below an icon within its cell. */
    public final int verticalPadding;

    /** The height of a workspace cell: icon, padding and one line of label. */
    public final int cellHeight;

    /** The height of a cell in the app drawer, which has more room around each icon. */
    public final int alternateHeight;

    /** The screen's size in pixels. */
    public final int widthPx;
    public final int heightPx;

    /** The width of a workspace cell: the screen's width shared by the columns. */
    public final int cellWidth;

    /** The height of the status bar above the workspace. */
    public final int topInset;

    /** The height of the system's navigation bar below the dock. */
    public final int taskbarHeight;

    /** The height left to the workspace's pages between the status bar and the dock. */
    public final int workspaceHeight;

    /** Whether the dock stands at the side of the screen: a phone held sideways. */
    private final boolean verticalLayout;

    /** The height of a row of icons at the top of the drawer (the predictions). */
    public final int allAppsPaddingTop;

    /** The window's insets at the sides, where the system bars are (0 while none is there). */
    public int leftInset;
    /**
     * The constructor never assigns these, so both stay 0 until a caller sets them.
     */
    public int rightInset;

    /** Told when the launcher lays itself out with another profile. */
    public interface OnDeviceProfileChangeListener {
        void onDeviceProfileChanged(DeviceProfile profile);
    }

    public DeviceProfile(Context context) {
        Configuration config = context.getResources().getConfiguration();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // A smallest width of 600dp or more counts as a tablet here.
        tablet = config.smallestScreenWidthDp >= 600;
        // About one column per 90dp of the shorter side and one row per 110dp of the screen's
        // height, within the grid sizes the settings offer.
        int defaultColumns = Math.max(4, Math.min(6, config.smallestScreenWidthDp / 90));
        // A 411dp shorter side gives 411/90 = 4 columns, and an 800dp one gives 8, cut to 6; a
        // 843dp longer side gives 843/110 = 7 rows.
        int defaultRows = Math.max(4, Math.min(7, Math.max(config.screenHeightDp, config.screenWidthDp) / 110));
        SharedPreferences prefs = App.getDefaultPrefs();
        // Stored grid values replace the defaults as they are and are not clamped here; numColumns
        // must be positive, since cellWidth divides by it.
        numColumns = prefs.getInt("pref_desktop_columns", defaultColumns);
        rows = prefs.getInt("pref_desktop_rows", defaultRows);
        // The dock falls back to the default column count, not to the stored numColumns.
        hotseatColumns = prefs.getInt("pref_hotseat_columns", defaultColumns);
        // numRows and maxSpanY copy rows, and maxSpanX copies numColumns, so an item may span a
        // whole page.
        numRows = rows;
        maxSpanX = numColumns;
        maxSpanY = rows;

        // At density 2.625 the 48dp icon is 126 pixels and each 8dp padding is 21; the cast
        // truncates applyDimension's float result.
        iconSizePx = dp(48, metrics);
        iconTextSizePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, metrics);
        iconDrawablePaddingPx = dp(8, metrics);
        verticalPadding = dp(8, metrics);

        Paint paint = new Paint();
        paint.setTextSize(iconTextSizePx);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // The font's full extent from top to bottom, rounded up, leaves room for one line of
        // label.
        int textHeight = (int) Math.ceil(fm.bottom - fm.top);
        cellHeight = iconSizePx + iconDrawablePaddingPx + textHeight;
        // The drawer's cell adds 16dp above and below: at density 2.625 that is 42 pixels more
        // than cellHeight.
        alternateHeight = cellHeight + 2 * dp(16, metrics);

        widthPx = metrics.widthPixels;
        heightPx = metrics.heightPixels;
        // Integer division: 1080 pixels over 5 columns gives 216, and any remainder goes unused.
        cellWidth = widthPx / numColumns;
        // Looked up by name among the system's resources, so a device without that dimen gives 0.
        topInset = systemDimen(context, "status_bar_height");
        taskbarHeight = systemDimen(context, "navigation_bar_height");
        // The height left after the status bar, one row of cell height for the dock, and the
        // navigation bar; with insets of 63 and 126 on a 2340-pixel screen, that is 2340 - 63 -
        // cellHeight - 126.
        workspaceHeight = heightPx - topInset - cellHeight - taskbarHeight;
        // Tablets never get the side dock, even in landscape.
        verticalLayout = !tablet && config.orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Space for one row of icons with verticalPadding above and below it.
        allAppsPaddingTop = cellHeight + 2 * verticalPadding;
    }

    private static int dp(int value, DisplayMetrics metrics) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, metrics);
    }

    public boolean isTablet() {
        return tablet;
    }

    public boolean isVerticalLayout() {
        return verticalLayout;
    }

    /** The same as isVerticalLayout: the dock is a vertical bar at the side of the screen. */
    public boolean isVerticalBarLayout() {
        return verticalLayout;
    }

    /** A size of the system's own resources, 0 when the system has no such size. */
    private static int systemDimen(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 for an unknown name, and that case is checked first so
        // getDimensionPixelSize is never given 0.
        return id != 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** The profile to lay out the launcher with in the given context. */
    public DeviceProfile getDeviceProfile(Context context) {
        // Returns this same profile whatever the context is.
        return this;
    }

    /** The rows of the home screen's grid (the same as rows). */
    public final int numRows;

    /** The largest spans an item can take: the whole grid of a page. */
    public final int maxSpanX;
    public final int maxSpanY;
}
