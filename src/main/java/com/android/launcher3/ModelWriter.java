package com.android.launcher3;

import android.content.Context;

/**
 * Writes changes of launcher items to the launcher provider and to the in-memory items.
 */
public class ModelWriter {
    public final Context context;
    public final ItemDatabase database;

    public ModelWriter(Context context, ItemDatabase database) {
        this.context = context;
        this.database = database;
    }

    /** Told once for every change that has been written. */
    public interface CompletionListener {
        void onDone();
    }

    /** Puts the item into the in-memory items, where the launcher's views are built from. */
    public void bindViews(ItemRecord record) {
        synchronized (database) {
            database.itemsIdMap.put(record.id, record);
        }
    }
}
