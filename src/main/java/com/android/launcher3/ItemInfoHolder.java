/*
 * Caches launcher icons in the icons table of app_icons.db and user-given titles in the titles
 * table of app_titles.db. Both tables are keyed by the flattened component name and the user's
 * serial number, and an in-memory map keeps the CacheEntry objects stored in this run. getIcon
 * reads a stored icon first; otherwise it builds one from the chosen icon pack or from the app,
 * draws it through IconFactory and stores it. setCustomIcon stores a chosen icon marked custom.
 * The removal methods delete rows by package prefix and drop the matching memory entries, and the
 * methods that use the tables or the map are synchronized on the holder.
 */
package com.android.launcher3;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Process;
import android.os.UserHandle;
import android.os.UserManager;

import com.android.launcher3.compat.LauncherAppsCompat;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The icon cache: the icons of the launchable activities, kept in the app_icons.db database so
 * they need not be read from their apps again. An icon chosen by the user for an activity
 * (from an icon pack) is kept there too and replaces the app's own icon.
 */
public class ItemInfoHolder {
    public static final String TABLE = "icons";
    private static final String COLUMN_COMPONENT = "componentName";
    private static final String COLUMN_PROFILE = "profileId";
    private static final String COLUMN_ICON = "icon";
    /**
     * This column holds 1 for an icon chosen by the user and 0 for an app icon;
     * removeIconsForPackage and removeAppIcons delete only rows with 0.
     */
    private static final String COLUMN_CUSTOM = "custom";
    /**
     * The chosen icon's name in its pack; it is null for app icons.
     */
    private static final String COLUMN_ICON_NAME = "iconName";
    public static final String TITLES_TABLE = "titles";
    private static final String COLUMN_TITLE = "title";

    public final Context context;
    public final LauncherDatabase db;
    /**
     * The titles the user gave to activities, in app_titles.db: kept apart from the icons, which
     * are thrown away whenever an app or an icon setting changes.
     */
    public final LauncherDatabase titles;
    /** The entries made or edited in this run, by activity and user. */
    public final Map<ComponentKey, CacheEntry> cache = new HashMap<>();
    public final LauncherAppsCompat launcherApps;
    public final UserManager userManager;
    /** The screen density at which app icons are loaded for the launcher. */
    public final int iconDpi;

    public ItemInfoHolder(Context context) {
        // Keeps the application context when there is one, so the holder does not keep an activity
        // alive; everything below uses this.context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // There is one row per activity and user: the primary key on component and profile makes
        // CONFLICT_REPLACE overwrite an activity's row rather than add a second one.
        db = new LauncherDatabase(this.context, "app_icons.db", 1, TABLE,
                COLUMN_COMPONENT + " TEXT NOT NULL, "
                        + COLUMN_PROFILE + " INTEGER NOT NULL, "
                        + COLUMN_ICON + " BLOB, "
                        + COLUMN_CUSTOM + " INTEGER NOT NULL DEFAULT 0, "
                        + COLUMN_ICON_NAME + " TEXT, "
                        + "PRIMARY KEY (" + COLUMN_COMPONENT + ", " + COLUMN_PROFILE + ")");
        // This table has the same key columns as the icons table, so reset can delete from both
        // with one where clause.
        titles = new LauncherDatabase(this.context, "app_titles.db", 1, TITLES_TABLE,
                COLUMN_COMPONENT + " TEXT NOT NULL, "
                        + COLUMN_PROFILE + " INTEGER NOT NULL, "
                        + COLUMN_TITLE + " TEXT NOT NULL, "
                        + "PRIMARY KEY (" + COLUMN_COMPONENT + ", " + COLUMN_PROFILE + ")");
        launcherApps = LauncherAppsCompat.getInstance(this.context);
        userManager = (UserManager) this.context.getSystemService(Context.USER_SERVICE);
        ActivityManager am = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
        // The density the system suggests for large launcher icons; addIconToDBAndMemCache loads
        // activity icons at it.
        iconDpi = am.getLauncherLargeIconDensity();
    }

    /** What the launcher shows of one activity: its icon, the icon's colour and its title. */
    public static class CacheEntry {
        public Bitmap icon;
        /**
         * The colour IconFactory reported for the icon, copied from its BitmapInfo.
         */
        public int color;
        public CharSequence title;
        /** The title as accessibility services read it, with the badge of a work profile. */
        public CharSequence contentDescription;
        /** Set while icon is only a low-resolution stand-in that must be loaded again. */
        public boolean isLowResIcon;
        /** Set when the title was given by the user rather than taken from the app. */
        public boolean hasCustomTitle;
        /** The icon the user chose for the activity, and its name in its icon pack. */
        public boolean hasCustomIcon;
        public Bitmap customIcon;
        public String customIconName;
    }

    /** A load whose result is handed to the receiver once; target runs after the first hand-over. */
    public static class UpdateTask {
        public boolean done;
        public Runnable target;
    }

    /** Takes an item whose icon has been loaded. */
    public interface ItemInfoReceiver {
        void applyInfo(ItemInfoWithIcon info);
    }

    /** The icon of the activity for the current user: the cached one, else the app's own. */
    public Drawable getIcon(ComponentName component) {
        // Process.myUserHandle is the user the launcher runs as.
        return getIcon(component, Process.myUserHandle());
    }

    /**
     * The icon of the activity for the user: the cached one, else the icon pack's or the app's own,
     * drawn as the icon settings say.
     */
    public synchronized Drawable getIcon(ComponentName component, UserHandle user) {
        // A stored row wins, whether the user chose it or it was built earlier, so the icon pack
        // and the app are consulted only on a miss.
        Bitmap cached = readIcon(component, user);
        if (cached != null) {
            return new BitmapDrawable(context.getResources(), cached);
        }
        PackageManager pm = context.getPackageManager();
        // The chosen icon pack's icon for the activity (its appfilter), else the app's own.
        AppComponent iconPacks = LauncherAppState.getInstance(context).getAppComponent();
        // The icon pack map is keyed by ComponentName.toString, not by the flattened form that the
        // rows use.
        String packIcon = iconPacks.loadIconPackComponents().get(component.toString());
        // When the pack has no entry, or its drawable comes back null, the app's own icon is
        // loaded below.
        Drawable icon = packIcon != null ? iconPacks.getIconPackDrawable(null, packIcon) : null;
        int targetSdk;
        try {
            if (icon == null) {
                icon = pm.getActivityIcon(component);
            }
            targetSdk = pm.getApplicationInfo(component.getPackageName(), 0).targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            // A component that can't be found gets the system default icon, which is not stored,
            // so the next call tries again.
            return pm.getDefaultActivityIcon();
        }
        // Drawn in the icon shape and with the back shape of the settings.
        IconFactory factory = IconFactory.obtain(context);
        // The icon is taken from the result before the factory is recycled, and the factory is not
        // used after that.
        Bitmap bitmap = factory.createBadgedIconBitmap(icon, user, targetSdk).icon;
        factory.recycle();
        // Stored as an app icon (custom 0, no name), so removeIconsForPackage and removeAppIcons
        // can drop it later.
        writeIcon(component, user, bitmap, false, null);
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /** Keeps an icon chosen by the user for the activity, named iconName in its icon pack. */
    public synchronized void setCustomIcon(ComponentName component, UserHandle user, Bitmap icon, String iconName) {
        // Written with custom set, so it replaces any app icon for the same activity and user and
        // is kept by removeIconsForPackage and removeAppIcons until reset.
        writeIcon(component, user, icon, true, iconName);
    }

    /** Forgets the app icons of the package, so they are read from the app again; chosen icons stay. */
    public synchronized void removeIconsForPackage(String packageName, UserHandle user) {
        // The slash keeps the match to this package: for "com.foo" the prefix "com.foo/" has
        // length 8, so "com.foo/com.foo.Main" matches while "com.foobar/com.foobar.Main" does not.
        String prefix = packageName + "/";
        // SQLite's substr counts from 1, so substr(componentName, 1, 8) is the first eight
        // characters.
        db.helper.getWritableDatabase().delete(TABLE,
                "substr(" + COLUMN_COMPONENT + ", 1, " + prefix.length() + ") = ? AND "
                        + COLUMN_PROFILE + " = ? AND " + COLUMN_CUSTOM + " = 0",
                new String[]{prefix, Long.toString(profileId(user))});
        // The memory entries go too, custom titles included, so the next getCustomTitle for these
        // activities reads the titles table again.
        removeEntries(packageName, user);
    }

    // Drops the in-memory entries of the package's activities for the user.
    private void removeEntries(String packageName, UserHandle user) {
        // Every entry of the package for that user is dropped, whatever its icon or title.
        cache.keySet().removeIf(key -> key.user.equals(user)
                && key.componentName.getPackageName().equals(packageName));
    }

    /**
     * The activity's own icon at the given density; with flatten, a static copy of it, so an
     * animated or layered icon is drawn once as it looks now.
     */
    public Drawable getActivityIcon(LauncherActivityInfo info, int density, boolean flatten) {
        Drawable icon = info.getIcon(density);
        return flatten ? new BitmapDrawable(context.getResources(), AppComponent.createIconBitmap(icon)) : icon;
    }

    /**
     * Keeps the entry for the activity of the key: in memory and, when its title was given by the
     * user, in app_titles.db (otherwise a stored title is forgotten). With info, the entry's icon
     * and (unless given by the user) its title are first made from that activity; with null the
     * entry is kept as it is.
     */
    public synchronized void addIconToDBAndMemCache(LauncherActivityInfo info, CacheEntry entry, ComponentKey key) {
        if (info != null) {
            IconFactory factory = IconFactory.obtain(context);
            // The activity's icon is flattened at iconDpi before IconFactory badges it for the
            // activity's user.
            BitmapInfo bitmapInfo = factory.createBadgedIconBitmap(getActivityIcon(info, iconDpi, true),
                    info.getUser(), info.getApplicationInfo().targetSdkVersion);
            factory.recycle();
            entry.icon = bitmapInfo.icon;
            entry.color = bitmapInfo.color;
            // The icon just made is full resolution, so the low-resolution mark is cleared.
            entry.isLowResIcon = false;
            if (!entry.hasCustomTitle) {
                entry.title = info.getLabel();
                // getBadgedLabelForUser adds the work badge text for a managed profile; for the
                // main user the label comes back unchanged.
                entry.contentDescription = userManager.getBadgedLabelForUser(entry.title, info.getUser());
            }
        }
        // The caller's entry object itself is stored, so later changes the caller makes to it show
        // in the cache.
        cache.put(key, entry);
        SQLiteDatabase database = titles.helper.getWritableDatabase();
        // A custom flag with a null title takes the delete branch, so no row is written that the
        // NOT NULL title column would refuse.
        if (entry.hasCustomTitle && entry.title != null) {
            ContentValues values = new ContentValues();
            values.put(COLUMN_COMPONENT, key.componentName.flattenToString());
            values.put(COLUMN_PROFILE, profileId(key.user));
            values.put(COLUMN_TITLE, entry.title.toString());
            // CONFLICT_REPLACE overwrites an earlier title for the same activity and user.
            database.insertWithOnConflict(TITLES_TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } else {
            // This deletes nothing when the activity never had a stored title.
            database.delete(TITLES_TABLE, COLUMN_COMPONENT + " = ? AND " + COLUMN_PROFILE + " = ?",
                    new String[]{key.componentName.flattenToString(), Long.toString(profileId(key.user))});
        }
    }

    /** The title the user gave to the activity, or null when it keeps the app's own. */
    public synchronized CharSequence getCustomTitle(ComponentName component, UserHandle user) {
        // Memory answers first: an entry without a custom title returns null even if the titles
        // table still holds a row.
        CacheEntry entry = cache.get(new ComponentKey(component, user));
        if (entry != null) {
            return entry.hasCustomTitle ? entry.title : null;
        }
        // The titles table is read only on a memory miss; try-with-resources closes the cursor.
        try (Cursor cursor = titles.helper.getReadableDatabase().query(TITLES_TABLE, new String[]{COLUMN_TITLE},
                COLUMN_COMPONENT + " = ? AND " + COLUMN_PROFILE + " = ?",
                new String[]{component.flattenToString(), Long.toString(profileId(user))},
                null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /**
     * Forgets what the user changed of the package's activities for the user: the titles given and
     * the icons chosen. Their icons are read from the app again.
     */
    public synchronized void reset(String packageName, UserHandle user) {
        // Unlike removeIconsForPackage, this has no custom condition, so chosen icons are deleted
        // along with app icons.
        String prefix = packageName + "/";
        String where = "substr(" + COLUMN_COMPONENT + ", 1, " + prefix.length() + ") = ? AND "
                + COLUMN_PROFILE + " = ?";
        String[] args = {prefix, Long.toString(profileId(user))};
        db.helper.getWritableDatabase().delete(TABLE, where, args);
        // The titles table shares the column names, so the same where clause and arguments apply.
        titles.helper.getWritableDatabase().delete(TITLES_TABLE, where, args);
        removeEntries(packageName, user);
    }

    /**
     * The icon the launcher shows for the item: the cached one of its activity, else the default
     * icon; with flatten, drawn once into a bitmap.
     */
    public Drawable getIconDrawable(ItemInfo info, boolean flatten) {
        ComponentName component = info.getTargetComponent();
        // An item with a component gets the stored or newly built icon for its user. An item whose
        // getIntent returns null, or whose intent names no component, gets the default icon, which
        // is never stored.
        Drawable icon = component != null ? getIcon(component, info.user)
                : context.getPackageManager().getDefaultActivityIcon();
        return flatten ? new BitmapDrawable(context.getResources(), AppComponent.createIconBitmap(icon)) : icon;
    }

    /** Forgets every cached app icon, so all are read from the apps again; chosen icons stay. */
    public synchronized void removeAppIcons() {
        // Rows with custom 1 stay.
        db.helper.getWritableDatabase().delete(TABLE, COLUMN_CUSTOM + " = 0", null);
    }

    private Bitmap readIcon(ComponentName component, UserHandle user) {
        SQLiteDatabase database = db.helper.getReadableDatabase();
        // Looks up the single row for this activity and user by the two key columns.
        try (Cursor cursor = database.query(TABLE, new String[]{COLUMN_ICON},
                COLUMN_COMPONENT + " = ? AND " + COLUMN_PROFILE + " = ?",
                new String[]{component.flattenToString(), Long.toString(profileId(user))},
                null, null, null)) {
            if (cursor.moveToFirst()) {
                byte[] data = cursor.getBlob(0);
                // A row with a null icon blob reads as no icon; so does data that BitmapFactory
                // can't decode, because decodeByteArray then returns null.
                if (data != null) {
                    return BitmapFactory.decodeByteArray(data, 0, data.length);
                }
            }
        }
        return null;
    }

    private void writeIcon(ComponentName component, UserHandle user, Bitmap icon, boolean custom, String iconName) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG keeps the pixels exactly, transparency included; the quality value 100 has no effect
        // on PNG.
        icon.compress(Bitmap.CompressFormat.PNG, 100, out);
        ContentValues values = new ContentValues();
        values.put(COLUMN_COMPONENT, component.flattenToString());
        values.put(COLUMN_PROFILE, profileId(user));
        values.put(COLUMN_ICON, out.toByteArray());
        values.put(COLUMN_CUSTOM, custom ? 1 : 0);
        values.put(COLUMN_ICON_NAME, iconName);
        // Replaces any row for the same activity and user, whether chosen or not.
        db.helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private long profileId(UserHandle user) {
        // Rows store the user's serial number, a long that stays the same for a user across
        // reboots, rather than the UserHandle itself.
        UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
        return userManager.getSerialNumberForUser(user);
    }

    /** What is cached of the activity, or null when nothing is. */
    public synchronized CacheEntry getCacheEntry(LauncherActivityInfo info) {
        // A null info returns null without a lookup. The key pairs the activity's component with
        // its user, the same key that addIconToDBAndMemCache stores under.
        return info == null ? null : cache.get(new ComponentKey(info.getComponentName(), info.getUser()));
    }
}
