/*
 * Base record for a launcher item, with public fields for its stored place and its user. A new
 * item is not stored and not placed (-1), covers one cell by one cell and belongs to the current
 * user. Subclasses supply an intent by overriding getIntent, which getTargetComponent reads, and
 * may report themselves disabled. dumpProperties turns some of the fields into text.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Process;
import android.os.UserHandle;

/**
 * One item of the launcher: an app, a shortcut or a folder, with where it sits and for which user.
 */
public class ItemInfo {
    /** The item types of the launcher provider's rows. */
    public static final int ITEM_TYPE_APPLICATION = 0;
    public static final int ITEM_TYPE_FOLDER = 2;
    /** A shortcut that an app gives the system (LauncherApps' shortcuts). */
    public static final int ITEM_TYPE_DEEP_SHORTCUT = 6;
    /** The containers of items that do not sit in a folder: the pages and the dock. */
    public static final long CONTAINER_DESKTOP = -100;
    public static final long CONTAINER_HOTSEAT = -101;

    /** The item's row id in the launcher provider; -1 while it is not stored. */
    public long id = -1;
    /** Which kind of item this is (application, shortcut, folder...). */
    public int itemType;
    /** The id of the container that holds the item: -100 for the desktop, -101 for the dock. */
    public long container = -1;
    /** The cell column of the item within its container. */
    public int cellX = -1;
    /** The cell row of the item within its container. */
    public int cellY = -1;
    /** The page of the workspace the item sits on; the dock and folders use -1. */
    public long screenId = -1;
    /** How many cells the item covers across and down. */
    public int spanX = 1;
    public int spanY = 1;
    /**
     * The label of the item; setTitle replaces it.
     */
    public CharSequence title;
    /**
     * Defaults to the user the code runs as, so an item built without a user belongs to the
     * launcher's own profile.
     */
    public UserHandle user = Process.myUserHandle();

    /** The intent that launches the item; a plain item has none. */
    public Intent getIntent() {
        return null;
    }

    /** The component the item's intent starts, or null when it has no intent or no component. */
    public ComponentName getTargetComponent() {
        Intent intent = getIntent();
        return intent != null ? intent.getComponent() : null;
    }

    /** The item's stored values as text, for logs; subclasses add their own. */
    public String dumpProperties() {
        // Only the fields listed appear here; cellY, screenId and the spans are left out of the
        // text.
        return "id=" + id + " type=" + itemType + " container=" + container + " cellX=" + cellX
                + " title=" + title + " user=" + user;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    /** Only items with an icon can be disabled; a plain item never is. */
    public boolean isDisabled() {
        return false;
    }
}
