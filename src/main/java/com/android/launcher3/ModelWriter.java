/*
 * Persists launcher items to the favorites table of LauncherProvider through the ContentResolver,
 * and mirrors each change in database.itemsIdMap, the in-memory id-to-item map. addItemToDatabase
 * inserts a row, takes the new id from the returned Uri, then reuses updateItemInDatabase to fill
 * the remaining columns. deleteItem removes both the row and the map entry, while bindViews only
 * changes the map. Every map access holds the lock on database, and Verifier compares the
 * provider's row count with the map size after a write.
 */
package com.android.launcher3;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.os.UserManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;
import java.util.concurrent.Executor;

/**
 * Writes changes of launcher items to the launcher provider and to the in-memory items.
 */
public class ModelWriter {
    public final Context context;
    public final ItemDatabase database;
    /** Runs the writes one after another on the launcher's worker thread. */
    public final Executor workerExecutor = new TaskExecutor(WorkerThread.getLooper());

    /** Whether deletes wait for an undo, and the deletes that wait; no undo is offered here. */
    public boolean preparingToUndo;
    public final ArrayList<Runnable> deleteRunnables = new ArrayList<>();

    /** The items that a reload binds again; none is set here. */
    public ItemStore items;

    /** How many updates were bound. */
    public final State state = new State();

    public static class State {
        public int count;
    }

    /** An update of the bound items, told to the items' change listener once it is due. */
    public static class UpdateTask {
        public ModelWriter outer;
        public int excludedIndex;
    }

    public ModelWriter(Context context, ItemDatabase database) {
        this.context = context;
        this.database = database;
    }

    /** Told once for every change that has been written. */
    public interface CompletionListener {
        void onDone();
    }

    /**
     * Told after each write; checks that the in-memory items and the launcher provider still hold
     * the same number of items, and logs when they do not, since the views then no longer show
     * what is stored.
     */
    public class Verifier implements CompletionListener {
        @Override
        public void onDone() {
            int stored;
            // Only the _id column is queried, since just the count is needed; try-with-resources
            // closes the cursor even if getCount throws.
            try (Cursor cursor = context.getContentResolver().query(FAVORITES_URI, new String[]{"_id"}, null, null, null)) {
                if (cursor == null) {
                    // A null cursor ends the check without logging.
                    return;
                }
                stored = cursor.getCount();
            }
            int inMemory;
            // The size is read under the same lock the writers use, so a concurrent put or remove
            // cannot interleave with the read.
            synchronized (database) {
                inMemory = database.itemsIdMap.size();
            }
            // Only counts are compared, not ids, so one missing row plus one extra row still
            // match; 12 rows against 13 map entries logs 13 in memory, 12 stored.
            if (stored != inMemory) {
                Log.w("ModelWriter", "Items out of step: " + inMemory + " in memory, " + stored + " stored");
            }
        }
    }

    /** The rows of the launcher provider; an item's row is this with its id appended. */
    public static final Uri FAVORITES_URI =
            Uri.parse("content://" + LauncherProvider.AUTHORITY + "/" + LauncherProvider.TABLE_FAVORITES);

    /**
     * Writes the item's title, type and place to its row of the launcher provider and keeps the
     * item in the in-memory items.
     */
    public void updateItemInDatabase(ItemInfo item) {
        ContentValues values = new ContentValues();
        // A null title is written as SQL NULL, not as the string null.
        values.put("title", item.title != null ? item.title.toString() : null);
        values.put("itemType", item.itemType);
        values.put("container", item.container);
        values.put("screen", item.screenId);
        values.put("cellX", item.cellX);
        values.put("cellY", item.cellY);
        // The number of rows changed is not checked, so the map below is updated even when no row
        // has item.id.
        context.getContentResolver().update(ContentUris.withAppendedId(FAVORITES_URI, item.id), values, null, null);
        synchronized (database) {
            // put replaces any earlier object under the same id, so the map holds the latest
            // instance passed in.
            database.itemsIdMap.put(item.id, item);
        }
    }

    /**
     * Stores a new item in the launcher provider (its intent, title, type, place and user) and
     * gives it the id of its row.
     */
    public void addItemToDatabase(ItemInfo item) {
        ContentValues values = new ContentValues();
        Intent intent = item.getIntent();
        // toUri(0) turns the intent into a string for the column; an item without an intent stores
        // NULL.
        values.put("intent", intent != null ? intent.toUri(0) : null);
        // The user is stored by serial number, which unlike the UserHandle stays stable across
        // reboots.
        values.put("profileId", context.getSystemService(UserManager.class).getSerialNumberForUser(item.user));
        // Only intent and profileId go into the insert; the update that follows fills the other
        // columns.
        Uri uri = context.getContentResolver().insert(FAVORITES_URI, values);
        // parseId reads the row id from the last path segment of the returned Uri, so a Uri ending
        // in favorites/42 gives 42.
        item.id = ContentUris.parseId(uri);
        // This must come after the id is set, because the update targets the row by item.id and
        // the map stores the item under that key.
        updateItemInDatabase(item);
    }

    /** Puts the item into the in-memory items, where the launcher's views are built from. */
    public void bindViews(ItemRecord record) {
        synchronized (database) {
            // Only the map changes; nothing is written to the provider here.
            database.itemsIdMap.put(record.id, record);
        }
    }

    /**
     * Starts a task that deletes items. The task hands its database work to the worker thread
     * itself, so it is started at once here.
     */
    public void enqueueDelete(Runnable deleteTask) {
        // Runs synchronously on the caller's thread; the task is neither held back for undo nor
        // added to deleteRunnables.
        deleteTask.run();
    }

    /** Deletes the item's row from the launcher provider and the item from the in-memory items. */
    public void deleteItem(ItemInfo item) {
        // The provider row goes first, then the map entry, both keyed by item.id.
        context.getContentResolver().delete(ItemUris.itemUri(item.id), null, null);
        synchronized (database) {
            database.itemsIdMap.remove(item.id);
        }
    }
}
