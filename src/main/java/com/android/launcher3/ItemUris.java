/*
 * Builds provider addresses for launcher items: one for the whole favorites table under the
 * provider's authority, and for each item that address with its id appended as the last path
 * segment.
 */
package com.android.launcher3;

import android.content.ContentUris;
import android.net.Uri;

/**
 * Addresses of the launcher items in the launcher provider.
 */
public final class ItemUris {
    /** All items; a selection on "container" picks the contents of one folder. */
    public static final Uri containerUri = Uri.parse("content://" + LauncherProvider.AUTHORITY + "/" + LauncherProvider.TABLE_FAVORITES);

    private ItemUris() {
    }

    /** The item with the given id. */
    public static Uri itemUri(long id) {
        return ContentUris.withAppendedId(containerUri, id);
    }
}
