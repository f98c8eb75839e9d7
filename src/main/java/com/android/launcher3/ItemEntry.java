/*
 * Extends ItemInfo with an index and a history flag read through getters. copy makes a new entry
 * from the place fields, and writeToValues puts the screen and cells into a row's values.
 */
package com.android.launcher3;

import android.content.ContentValues;

/** One row of the launcher provider's favorites table, as a grid migration moves it. */
public class ItemEntry extends ItemInfo {
    /** The index and history flag that the measurement copy SwipeStateSnapshot reads when it takes an entry as an event filter. */
    public int index;
    public boolean clearsHistory;

    public int getIndex() {
        return index;
    }

    /** Whether an event for this entry starts its history afresh. */
    public boolean clearsHistory() {
        return clearsHistory;
    }

    /** A copy with the same id, place and spans. */
    public ItemEntry copy() {
        // Fields other than the eight copied here, such as index and title, keep their defaults in
        // the copy.
        ItemEntry entry = new ItemEntry();
        entry.id = id;
        entry.itemType = itemType;
        entry.container = container;
        entry.screenId = screenId;
        entry.cellX = cellX;
        entry.cellY = cellY;
        entry.spanX = spanX;
        entry.spanY = spanY;
        return entry;
    }

    /** Puts the entry's place into the values of its row. */
    public void writeToValues(ContentValues values) {
        // Only the screen and the cells go into the values; container and spans are left as the
        // row has them.
        values.put("screen", screenId);
        values.put("cellX", cellX);
        values.put("cellY", cellY);
    }
}
