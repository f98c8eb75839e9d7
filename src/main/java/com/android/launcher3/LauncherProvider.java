/*
 * A content provider over a single favorites table in launcher.db. query, update and delete turn
 * an item address into an _id condition joined to the caller's selection, so the same code serves
 * single items and the whole table. Writes that change rows notify observers of the address that
 * was used, and query registers its cursor on its address. insert always adds to the table and
 * notifies the new item's address.
 */
package com.android.launcher3;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

/**
 * Stores the launcher items (the "favorites": apps, shortcuts and folders placed by the user) in
 * launcher.db. An item is addressed as favorites/ID, all items as favorites.
 */
public class LauncherProvider extends ContentProvider {
    public static final String AUTHORITY = "projekt.launcher.settings";
    public static final String TABLE_FAVORITES = "favorites";

    /**
     * Made in onCreate; every operation opens the database through it.
     */
    public DatabaseHelper databaseHelper;

    @Override
    public boolean onCreate() {
        databaseHelper = new DatabaseHelper(getContext());
        // Returns without opening the database; it is opened on first use.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = databaseHelper.getReadableDatabase().query(TABLE_FAVORITES, projection,
                whereFor(uri, selection), selectionArgs, null, null, sortOrder);
        // Lets this cursor learn of later changes notified on uri.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // An address like favorites/42 is one item; anything else gets the directory type.
        return isItemUri(uri)
                ? "vnd.android.cursor.item/" + TABLE_FAVORITES
                : "vnd.android.cursor.dir/" + TABLE_FAVORITES;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = databaseHelper.getWritableDatabase().insert(TABLE_FAVORITES, null, values);
        // A negative id means the insert failed; null is then returned and nothing is notified.
        if (id < 0) {
            return null;
        }
        // The returned address is built from the new row id, e.g. id 7 gives favorites/7 under
        // this authority.
        Uri itemUri = ContentUris.withAppendedId(ItemUris.containerUri, id);
        getContext().getContentResolver().notifyChange(itemUri, null);
        return itemUri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = databaseHelper.getWritableDatabase().delete(TABLE_FAVORITES, whereFor(uri, selection), selectionArgs);
        // Observers are told only when rows changed, so a delete that matches nothing sends no
        // notification.
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = databaseHelper.getWritableDatabase().update(TABLE_FAVORITES, values, whereFor(uri, selection), selectionArgs);
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    private static boolean isItemUri(Uri uri) {
        List<String> segments = uri.getPathSegments();
        // Exactly two segments with a numeric second one, e.g. favorites/12. favorites/abc and
        // favorites alone are not items.
        return segments.size() == 2 && TextUtils.isDigitsOnly(segments.get(1));
    }

    // An item address adds its id to the selection.
    private static String whereFor(Uri uri, String selection) {
        if (!isItemUri(uri)) {
            return selection;
        }
        String idClause = "_id=" + ContentUris.parseId(uri);
        // For example, favorites/5 with selection container=-100 gives _id=5 AND (container=-100).
        // The parentheses keep an OR in the selection from escaping the id condition.
        return TextUtils.isEmpty(selection) ? idClause : idClause + " AND (" + selection + ")";
    }

    public static class DatabaseHelper extends SQLiteOpenHelper {
        public DatabaseHelper(Context context) {
            super(context, "launcher.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The columns match the projection that LauncherModel.loadWorkspace reads. As an
            // INTEGER PRIMARY KEY, _id is assigned by SQLite when an insert does not give one.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_FAVORITES + " ("
                    + "_id INTEGER PRIMARY KEY, "
                    + "container INTEGER, "
                    + "itemType INTEGER, "
                    + "title TEXT, "
                    + "intent TEXT, "
                    + "screen INTEGER, "
                    + "cellX INTEGER, "
                    + "cellY INTEGER, "
                    + "profileId INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        /** Removes every launcher item, leaving an empty home screen. */
        public void clearDatabase(SQLiteDatabase db) {
            // Dropping and recreating the table empties it and resets it to the current columns.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVORITES);
            onCreate(db);
        }
    }
}
