/*
 * Holds items in a HashMap keyed by their id. removeItems deletes each given item's id, and an id
 * that is not present is ignored.
 */
package com.android.launcher3;

import android.content.Context;

import java.util.HashMap;

/**
 * The launcher items in memory, by id: the model's copy of the launcher provider's rows. Callers
 * change it while holding its lock.
 */
public class ItemDatabase {
    public final HashMap<Long, ItemInfo> itemsIdMap = new HashMap<>();

    /** Drops the items from the in-memory model. */
    public void removeItems(Context context, Iterable<? extends ItemInfo> items) {
        for (ItemInfo item : items) {
            itemsIdMap.remove(item.id);
        }
    }
}
