/*
 * Shifts every item on a loaded screen down one row, records each item's position as loaded and as
 * last changed, and writes only the changed rows back to the favorites table of the database
 * passed in. The superclass gets two grid sizes: the profile's columns by one row more than the
 * profile has, and the profile's own columns and rows. loadItemsInScreen fills both position maps,
 * markModified updates the new one, and saveChanges compares the two, issues updates, then deletes
 * the removed items.
 */
package com.android.launcher3;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;

import com.android.launcher3.util.ItemMap;

import java.util.ArrayList;

/** An extension of {@link FavoritesDatabase} to perform layout changes from a given grid size. */
public class FavoritesUpdater extends FavoritesDatabase {
    /**
     * All queries, updates and deletes go to this database, the one given to the constructor.
     */
    public final SQLiteDatabase db;

    /**
     * Stores old positions before items were moved.
     */
    public final ItemMap<ItemEntry> oldPositions;
    /**
     * Stores new positions of the loaded items.
     */
    public final ItemMap<ItemEntry> newPositions;

    public FavoritesUpdater(Context context, DeviceProfile profile, SQLiteDatabase db) {
        super(
                context,
                profile,
                getDatabaseName(context),
                new Point(profile.numColumns, profile.numRows + 1),
                new Point(profile.numColumns, profile.numRows));
        this.db = db;
        this.oldPositions = new ItemMap<>();
        this.newPositions = new ItemMap<>();
    }

    @Override
    public ArrayList<ItemEntry> loadItemsInScreen(long screenId) {
        ArrayList<ItemEntry> containedItems = super.loadItemsInScreen(screenId);

        for (ItemEntry item : containedItems) {
            // The old copy is taken before cellY is raised, so oldPositions keeps the loaded row
            // while newPositions gets the row below, e.g. cellY 2 is stored as 2 and 3.
            oldPositions.put(item.id, item.copy());
            item.cellY++;
            newPositions.put(item.id, item.copy());
        }
        return containedItems;
    }

    @Override
    public Cursor queryFavorites(String[] columns, String selection) {
        return db.query("favorites", columns, selection, null, null, null, null);
    }

    @Override
    public void markModified(ItemEntry item) {
        // Overwrites the entry recorded at load time, so the last call for an id is what
        // saveChanges writes.
        newPositions.put(item.id, item.copy());
    }

    public void saveChanges() {
        loadScreen(0);

        ContentValues values = new ContentValues();
        for (int i = 0; i < newPositions.size(); i++) {
            ItemEntry entry = newPositions.valueAt(i);
            ItemInfo oldEntry = oldPositions.get(entry.id);
            // Only items whose cell or span differ from the loaded values are written, so an item
            // that ends where it started costs no update.
            if (oldEntry.cellX != entry.cellX || oldEntry.cellY != entry.cellY
                    || oldEntry.spanX != entry.spanX || oldEntry.spanY != entry.spanY) {
                // The same ContentValues is reused for every item, so it is cleared to keep one
                // item's fields out of the next update.
                values.clear();
                entry.writeToValues(values);
                db.update("favorites", values, "_id = ?",
                        new String[]{Long.toString(entry.id)});
            }
        }
        // The ids of removed items join removedIds so that one delete with an IN clause removes
        // them all.
        for (ItemInfo itemInfo : removedItems) {
            removedIds.add(itemInfo.id);
        }

        // With nothing to remove no delete is issued, so no empty IN clause is built.
        if (!removedIds.isEmpty()) {
            db.delete(
                    "favorites",
                    Utilities.formatInClause("_id", removedIds), null);
        }
    }
}
