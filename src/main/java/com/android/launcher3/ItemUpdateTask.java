/*
 * A Runnable that hands the wrapped item to the poster's writer to update its database row when it
 * runs.
 */
package com.android.launcher3;

/**
 * Writes the item to its row of the launcher provider and to the in-memory items.
 */
public final class ItemUpdateTask implements Runnable {
    public final Poster poster;
    public final ItemWrapper item;

    public ItemUpdateTask(Poster poster, ItemWrapper item) {
        this.poster = poster;
        this.item = item;
    }

    @Override
    public void run() {
        poster.writer.updateItemInDatabase(item.item);
    }
}
