/*
 * One static method that reaches the widget database helper through LauncherAppState and resets
 * its tables.
 */
package com.android.launcher3;

import android.content.Context;

/**
 * The cached previews of the launcher (the widget previews), drawn with the icon settings of the
 * time they were made.
 */
public final class Previews {

    private Previews() {
    }

    /** Drops every cached preview, so they are drawn again with the settings now in force. */
    public static void clear(Context context) {
        LauncherDatabase.Helper helper = LauncherAppState.getInstance(context).widgets.db.helper;
        // The writable database is opened on the calling thread, which may create the file.
        helper.resetTables(helper.getWritableDatabase());
    }
}
