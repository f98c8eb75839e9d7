/*
 * Wraps a SQLiteOpenHelper that manages one table, built from a name and a column definition
 * string. The table is created on first open. Any version change, up or down, goes through
 * resetTables and leaves the table empty, so callers must be able to rebuild its rows.
 */
package com.android.launcher3;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * A cache database of the launcher holding one table that can be thrown away at any time: it is
 * filled again from the system as needed. A new version drops the old rows.
 */
public class LauncherDatabase {
    /**
     * Callers open the database through this helper; nothing is opened until they do.
     */
    public final Helper helper;

    /**
     * @param tableName the table's name
     * @param columns the column definitions of the table, as in CREATE TABLE
     */
    public LauncherDatabase(Context context, String name, int version, String tableName, String columns) {
        helper = new Helper(context, name, version, tableName, columns);
    }

    public static final class Helper extends SQLiteOpenHelper {
        private final String tableName;
        private final String columns;

        Helper(Context context, String name, int version, String tableName, String columns) {
            super(context, name, null, version);
            this.tableName = tableName;
            this.columns = columns;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // For example, table t with columns "a TEXT" gives CREATE TABLE IF NOT EXISTS t (a
            // TEXT).
            db.execSQL("CREATE TABLE IF NOT EXISTS " + tableName + " (" + columns + ")");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            resetTables(db);
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Without this override, SQLiteOpenHelper would throw on a downgrade; here the table
            // is simply emptied.
            resetTables(db);
        }

        /** Drops every row by creating the table anew. */
        public void resetTables(SQLiteDatabase db) {
            // The drop comes before the create, so the table comes back with the current column
            // definition.
            db.execSQL("DROP TABLE IF EXISTS " + tableName);
            onCreate(db);
        }
    }
}
