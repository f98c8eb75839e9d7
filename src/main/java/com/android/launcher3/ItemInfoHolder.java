package com.android.launcher3;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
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

import java.io.ByteArrayOutputStream;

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
    private static final String COLUMN_CUSTOM = "custom";
    private static final String COLUMN_ICON_NAME = "iconName";

    public final Context context;
    public final LauncherDatabase db;

    public ItemInfoHolder(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        db = new LauncherDatabase(this.context, "app_icons.db", 1, TABLE,
                COLUMN_COMPONENT + " TEXT NOT NULL, "
                        + COLUMN_PROFILE + " INTEGER NOT NULL, "
                        + COLUMN_ICON + " BLOB, "
                        + COLUMN_CUSTOM + " INTEGER NOT NULL DEFAULT 0, "
                        + COLUMN_ICON_NAME + " TEXT, "
                        + "PRIMARY KEY (" + COLUMN_COMPONENT + ", " + COLUMN_PROFILE + ")");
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
        return getIcon(component, Process.myUserHandle());
    }

    /** The icon of the activity for the user: the cached one, else the app's own. */
    public synchronized Drawable getIcon(ComponentName component, UserHandle user) {
        Bitmap cached = readIcon(component, user);
        if (cached != null) {
            return new BitmapDrawable(context.getResources(), cached);
        }
        PackageManager pm = context.getPackageManager();
        Drawable icon;
        try {
            icon = pm.getActivityIcon(component);
        } catch (PackageManager.NameNotFoundException e) {
            return pm.getDefaultActivityIcon();
        }
        IconFactory factory = IconFactory.obtain(context);
        Bitmap bitmap = factory.drawableToBitmap(icon);
        factory.recycle();
        writeIcon(component, user, bitmap, false, null);
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /** Keeps an icon chosen by the user for the activity, named iconName in its icon pack. */
    public synchronized void setCustomIcon(ComponentName component, UserHandle user, Bitmap icon, String iconName) {
        writeIcon(component, user, icon, true, iconName);
    }

    /** Forgets the app icons of the package, so they are read from the app again; chosen icons stay. */
    public synchronized void removeIconsForPackage(String packageName, UserHandle user) {
        String prefix = packageName + "/";
        db.helper.getWritableDatabase().delete(TABLE,
                "substr(" + COLUMN_COMPONENT + ", 1, " + prefix.length() + ") = ? AND "
                        + COLUMN_PROFILE + " = ? AND " + COLUMN_CUSTOM + " = 0",
                new String[]{prefix, Long.toString(profileId(user))});
    }

    private Bitmap readIcon(ComponentName component, UserHandle user) {
        SQLiteDatabase database = db.helper.getReadableDatabase();
        try (Cursor cursor = database.query(TABLE, new String[]{COLUMN_ICON},
                COLUMN_COMPONENT + " = ? AND " + COLUMN_PROFILE + " = ?",
                new String[]{component.flattenToString(), Long.toString(profileId(user))},
                null, null, null)) {
            if (cursor.moveToFirst()) {
                byte[] data = cursor.getBlob(0);
                if (data != null) {
                    return BitmapFactory.decodeByteArray(data, 0, data.length);
                }
            }
        }
        return null;
    }

    private void writeIcon(ComponentName component, UserHandle user, Bitmap icon, boolean custom, String iconName) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        icon.compress(Bitmap.CompressFormat.PNG, 100, out);
        ContentValues values = new ContentValues();
        values.put(COLUMN_COMPONENT, component.flattenToString());
        values.put(COLUMN_PROFILE, profileId(user));
        values.put(COLUMN_ICON, out.toByteArray());
        values.put(COLUMN_CUSTOM, custom ? 1 : 0);
        values.put(COLUMN_ICON_NAME, iconName);
        db.helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private long profileId(UserHandle user) {
        UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
        return userManager.getSerialNumberForUser(user);
    }
}
