/*
 * Reflows the items of one desktop page into the target grid in two passes over a single occupancy
 * array sized targetSize.x by targetSize.y. Items are read from the launcher's favorites provider
 * and sorted row by row. Each item first tries to keep its own cell; those that collide or fall
 * outside the grid go to a second pass, which asks CellLayout for the first free spot of their
 * span. Items with no spot are collected in removedItems, and moved ones are passed to
 * markModified.
 */
package com.android.launcher3;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Point;

import java.util.ArrayList;

/**
 * Moves the items of a home screen page from one grid size to another: an item keeps its cell
 * while that lies within the new grid and is free, else it takes the first free cells of its span;
 * an item with no room left is removed.
 */
public class FavoritesDatabase {
    public final Context context;
    /** The grid the items are moved into. */
    public final Point targetSize;
    /** The items that found no room in the new grid. */
    public final ArrayList<ItemInfo> removedItems = new ArrayList<>();
    /** The row ids to delete. */
    public final ArrayList<Long> removedIds = new ArrayList<>();

    public FavoritesDatabase(Context context, DeviceProfile profile, String databaseName,
                             Point sourceSize, Point targetSize) {
        this.context = context;
        this.targetSize = targetSize;
    }

    /** The name of the launcher provider's database. */
    public static String getDatabaseName(Context context) {
        return "launcher.db";
    }

    /** The favorites rows of the columns that match the selection. */
    public Cursor queryFavorites(String[] columns, String selection) {
        return context.getContentResolver().query(ModelWriter.FAVORITES_URI, columns, selection, null, null);
    }

    /** The items of the page (not those of the dock or of folders), in the order of their cells. */
    public ArrayList<ItemEntry> loadItemsInScreen(long screenId) {
        ArrayList<ItemEntry> items = new ArrayList<>();
        // The column order of this projection fixes the indices 0 to 3 read below.
        try (Cursor c = queryFavorites(new String[]{"_id", "itemType", "cellX", "cellY"},
                "container = " + ItemInfo.CONTAINER_DESKTOP + " AND screen = " + screenId)) {
            // A null cursor from the resolver yields an empty list rather than a failure.
            while (c != null && c.moveToNext()) {
                ItemEntry entry = new ItemEntry();
                entry.id = c.getLong(0);
                entry.itemType = c.getInt(1);
                entry.container = ItemInfo.CONTAINER_DESKTOP;
                entry.screenId = screenId;
                entry.cellX = c.getInt(2);
                entry.cellY = c.getInt(3);
                items.add(entry);
            }
        }
        // Row-major order decides who keeps a contested cell. An item at (3,0) is placed before
        // one at (0,1), so if their spans overlap, the item at (3,0) keeps its cell and the other
        // one is moved.
        items.sort((a, b) -> a.cellY != b.cellY ? Integer.compare(a.cellY, b.cellY) : Integer.compare(a.cellX, b.cellX));
        return items;
    }

    /** Records that the item got a new place. */
    public void markModified(ItemEntry item) {
    }

    /** Moves the items of the page into the new grid (see the class). */
    public void loadScreen(int screenId) {
        // The array is indexed [x][y], matching isFree and occupy; a cell turns true once an item
        // covers it.
        boolean[][] occupied = new boolean[targetSize.x][targetSize.y];
        ArrayList<ItemEntry> unplaced = new ArrayList<>();
        for (ItemEntry item : loadItemsInScreen(screenId)) {
            if (isFree(occupied, item.cellX, item.cellY, item.spanX, item.spanY)) {
                occupy(occupied, item.cellX, item.cellY, item.spanX, item.spanY);
            } else {
                unplaced.add(item);
            }
        }
        // Displaced items are placed only after every fitting item has kept its cell, so a moved
        // item never takes a cell that an unmoved item still needs.
        for (ItemEntry item : unplaced) {
            int[] cell = CellLayout.findFirstFreeCell(occupied, item.spanX, item.spanY);
            if (cell == null) {
                removedItems.add(item);
                continue;
            }
            item.cellX = cell[0];
            item.cellY = cell[1];
            occupy(occupied, item.cellX, item.cellY, item.spanX, item.spanY);
            markModified(item);
        }
    }

    private static boolean isFree(boolean[][] occupied, int cellX, int cellY, int spanX, int spanY) {
        // A cell outside the grid counts as not free. On a 4×4 grid, an item at cellX 3 with spanX
        // 2 needs columns 3 and 4, and 3 + 2 > 4 fails.
        if (cellX < 0 || cellY < 0 || cellX + spanX > occupied.length || cellY + spanY > occupied[0].length) {
            return false;
        }
        for (int x = cellX; x < cellX + spanX; x++) {
            for (int y = cellY; y < cellY + spanY; y++) {
                if (occupied[x][y]) {
                    return false;
                }
            }
        }
        return true;
    }

    private static void occupy(boolean[][] occupied, int cellX, int cellY, int spanX, int spanY) {
        for (int x = cellX; x < cellX + spanX; x++) {
            for (int y = cellY; y < cellY + spanY; y++) {
                occupied[x][y] = true;
            }
        }
    }
}
