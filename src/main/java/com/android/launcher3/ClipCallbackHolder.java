/*
 * Base task: run stores the app state and then calls execute with the writer's in-memory item
 * database, and subclasses put their work in execute. getItemWriter, and so removeItems, reach
 * through app, so they work only after run has set it.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.os.UserHandle;

import java.util.ArrayList;

/**
 * A task for the launcher's content; target holds the callback it works on.
 */
public class ClipCallbackHolder {

    public ContentCallbacks target;

    /** The launcher the task works on, set by run. */
    public LauncherAppState app;

    /** Runs the task on the app's launcher, with the launcher's in-memory items. */
    public void run(LauncherAppState app, ItemActionCallback callback) {
        this.app = app;
        // app is assigned before execute, so getItemWriter and removeItems work inside execute.
        execute(app, getItemWriter().database, callback);
    }

    /** The task's work; the plain task has none. */
    public void execute(LauncherAppState app, ItemDatabase dataModel, ItemActionCallback callback) {
    }

    /** Writes the launcher's items to the launcher provider. */
    public ModelWriter getItemWriter() {
        return app.launcher.modelWriter;
    }

    /** Drops the items of the user from the in-memory items and from the launcher's pages. */
    public void removeItems(ArrayList<ItemInfo> items, UserHandle user) {
        ItemDatabase database = getItemWriter().database;
        // Locks on the database object, so the removal does not interleave with other code that
        // synchronizes on the same database.
        synchronized (database) {
            database.removeItems(app.getContext(), items);
        }
        app.launcher.workspace.removeItemsByMatcher(new ItemInfoMatcher() {
            @Override
            public boolean matches(ItemInfo info, ComponentName component) {
                // An item must be in the list and belong to the given user, so an equal item of
                // another profile stays on the page.
                return items.contains(info) && user.equals(info.user);
            }
        });
    }
}
