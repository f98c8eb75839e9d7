/*
 * Keeps the filtered app list and the home screen items in step with package changes. LauncherApps
 * callbacks arrive on the worker thread, and each queues an update task and then a loadAndBind, so
 * the bind runs only after the task. loadAndBind moves to the main thread, reads the provider
 * through loadWorkspace and hands apps, items and newly added apps to callbacks. apps and
 * addedApps are shared between threads and are read or changed under the lock of apps.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.database.Cursor;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.os.UserHandle;
import android.os.UserManager;

import com.android.launcher3.compat.LauncherAppsCompat;
import com.android.launcher3.compat.UserManagerCompat;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;

import projekt.launcher.App;

/**
 * The launcher's list of apps, with their icons from the icon cache, and the items placed on the
 * home screen, the dock and in folders (the launcher provider's rows). Changes are made by update
 * tasks, which run one after another on the model's worker thread; the launcher is then bound
 * again on the main thread.
 */
public class LauncherModel extends LauncherApps.Callback implements ModelHost {

    /** What the launcher shows of the model. */
    public interface Callbacks extends ModelHost.Callbacks {
        /** The items of the home screen and the dock, folders with their entries. */
        void bindItems(ArrayList<?> items);

        /** Every app of the drawer. */
        void bindAllApplications(ArrayList<AppShortcutInfo> apps);

        /** Apps that are new to the launcher: each gets the first free cell of the dock or a page. */
        void bindAppsAdded(ArrayList<AppShortcutInfo> apps);
    }

    /** A piece of work that hands model data to the launcher. */
    public interface CallbackTask {
        void execute(Callbacks callbacks);
    }

    /** The preference that records that the home screen was filled once with the apps there were. */
    public static final String PREF_WORKSPACE_LOADED = "pref_workspace_loaded";

    public final Context context;
    public final AppFilter appFilter;
    public final ItemInfoHolder iconCache;
    /** The apps the filter lets through, for every user profile. Guarded by itself. */
    public final ArrayList<AppShortcutInfo> apps = new ArrayList<>();
    /** Apps that were installed since the last bind and still need a place on the home screen. Guarded by apps. */
    public final ArrayList<AppShortcutInfo> addedApps = new ArrayList<>();
    /** The launcher that shows the model, or null while none does. */
    public Callbacks callbacks;
    /**
     * Backed by one background thread, so tasks and binds queued here run strictly in posting
     * order.
     */
    private final Handler worker;
    /**
     * Used by loadAndBind so that the provider is read and the launcher is called from the main
     * thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    public LauncherModel(Context context, AppFilter appFilter, ItemInfoHolder iconCache) {
        // The application context is kept when there is one, so the model holds no activity; a
        // context without one is kept as given.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.appFilter = appFilter;
        this.iconCache = iconCache;
        // Background priority keeps the loader from competing with the UI thread.
        HandlerThread thread = new HandlerThread("launcher-loader", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        this.worker = new Handler(thread.getLooper());
        // Passing worker makes package callbacks arrive on the loader thread, in order with the
        // queued tasks.
        LauncherAppsCompat.getInstance(this.context).getLauncherApps().registerCallback(this, worker);
    }

    /** Runs the task on the worker thread after the tasks queued before it. */
    public void enqueueModelUpdateTask(PackageUpdatedTask task) {
        // Runs later on the loader thread; the caller does not wait for it.
        worker.post(() -> task.execute(this));
    }

    /** Filters the apps again (after the hidden apps changed) and loads the page's items anew. */
    public void reloadApps(int page) {
        projekt.launcher.utils.CustomAppFilter.HiddenComponents.reloadApps(context);
    }

    /** Reads the apps of the package for the user again, for example after its icon or label changed. */
    public void onPackageChanged(String packageName, UserHandle user) {
        enqueueModelUpdateTask(new PackageUpdatedTask(PackageUpdatedTask.OP_UPDATE, user, packageName));
        // The bind is queued behind the update task on the same thread, so it starts only after
        // the task has finished.
        worker.post(this::loadAndBind);
    }

    @Override
    public void onPackageAdded(String packageName, UserHandle user) {
        enqueueModelUpdateTask(new PackageUpdatedTask(PackageUpdatedTask.OP_ADD, user, packageName));
        worker.post(this::loadAndBind);
    }

    @Override
    public void onPackageRemoved(String packageName, UserHandle user) {
        enqueueModelUpdateTask(new PackageUpdatedTask(PackageUpdatedTask.OP_REMOVE, user, packageName));
        worker.post(this::loadAndBind);
    }

    @Override
    public void onPackagesAvailable(String[] packageNames, UserHandle user, boolean replacing) {
        for (String packageName : packageNames) {
            // Each package becomes its own add task and bind, so n packages queue n tasks and n
            // binds.
            onPackageAdded(packageName, user);
        }
    }

    @Override
    public void onPackagesUnavailable(String[] packageNames, UserHandle user, boolean replacing) {
        // A package that is being replaced is expected back, so only an unavailability that is not
        // a replacement counts as a removal.
        if (!replacing) {
            for (String packageName : packageNames) {
                onPackageRemoved(packageName, user);
            }
        }
    }

    /**
     * Reads the apps of every user profile again, then the items of the home screen, and binds
     * both to the launcher. page is the home screen page to bind first (-1: the current one); the
     * pages are bound together, so it does not change the order here.
     */
    public void startLoader(int page) {
        // One reload task per user profile, then a single bind that runs after all of them.
        for (UserHandle user : UserManagerCompat.getInstance(context).getUserProfiles()) {
            enqueueModelUpdateTask(new PackageUpdatedTask(PackageUpdatedTask.OP_RELOAD, user));
        }
        worker.post(this::loadAndBind);
    }

    /**
     * Runs on the worker: has the main thread read the launcher provider and hand the items and apps
     * to the launcher. The items are read as they are bound, so they hold each app that an earlier
     * bind placed, however close together the binds come.
     */
    private void loadAndBind() {
        // The worker only posts this; the reads and the launcher calls happen on the main thread.
        main.post(() -> {
            // With no launcher attached the bind is skipped, and addedApps keeps its entries for a
            // later bind.
            if (callbacks == null) {
                return;
            }
            ArrayList<ItemInfo> items = loadWorkspace();
            ArrayList<AppShortcutInfo> allApps;
            ArrayList<AppShortcutInfo> added;
            synchronized (apps) {
                // Copies are handed on, so the launcher can use them after the lock is released
                // while the worker changes apps.
                allApps = new ArrayList<>(apps);
                // The first load places every app; later only the ones installed meanwhile.
                if (items.isEmpty() && !App.getDefaultPrefs().getBoolean(PREF_WORKSPACE_LOADED, false)) {
                    addedApps.clear();
                    addedApps.addAll(apps);
                    // Recorded in the same step, so later binds take only the apps installed since
                    // then.
                    App.getDefaultPrefs().edit().putBoolean(PREF_WORKSPACE_LOADED, true).apply();
                }
                added = new ArrayList<>(addedApps);
                // Cleared under the lock right after the copy, so each added app reaches the
                // launcher in exactly one bind.
                addedApps.clear();
            }
            callbacks.bindAllApplications(allApps);
            // Items are bound before the added apps, so the occupied cells are known when free
            // cells are looked for.
            callbacks.bindItems(items);
            if (!added.isEmpty()) {
                callbacks.bindAppsAdded(added);
            }
        });
    }

    /**
     * The items of the launcher provider: those on the pages and the dock, and the folders, which
     * hold their entries (the rows whose container is the folder's id) in the order of their cells.
     */
    public ArrayList<ItemInfo> loadWorkspace() {
        ArrayList<ItemInfo> items = new ArrayList<>();
        // Collecting the entries and attaching them after the loop makes the result independent of
        // row order.
        HashMap<Long, FolderInfo> folders = new HashMap<>();
        ArrayList<ShortcutInfo> folderEntries = new ArrayList<>();
        UserManager userManager = context.getSystemService(UserManager.class);
        // Sorting by container, then row, then column gives each folder's entries in reading
        // order; e.g. column 2 of row 0 comes before column 0 of row 1.
        try (Cursor c = context.getContentResolver().query(ModelWriter.FAVORITES_URI,
                new String[]{"_id", "container", "itemType", "title", "intent", "screen", "cellX", "cellY",
                        "profileId"}, null, null, "container, cellY, cellX")) {
            // A null cursor gives an empty result instead of failing.
            while (c != null && c.moveToNext()) {
                ItemInfo item;
                int itemType = c.getInt(2);
                if (itemType == ItemInfo.ITEM_TYPE_FOLDER) {
                    FolderInfo folder = new FolderInfo();
                    folders.put(c.getLong(0), folder);
                    item = folder;
                } else {
                    ShortcutInfo shortcut = new ShortcutInfo();
                    try {
                        shortcut.intent = c.isNull(4) ? null : Intent.parseUri(c.getString(4), 0);
                    } catch (URISyntaxException e) {
                        // A row whose intent cannot be parsed is skipped entirely and never
                        // reaches the launcher.
                        continue;
                    }
                    ComponentName component = shortcut.getTargetComponent();
                    // Kept in short form such as pkg/.Main, or null when getTargetComponent gives
                    // none.
                    shortcut.componentName = component != null ? component.flattenToShortString() : null;
                    item = shortcut;
                }
                item.id = c.getLong(0);
                item.container = c.getLong(1);
                item.itemType = itemType;
                item.title = c.getString(3);
                item.screenId = c.getLong(5);
                item.cellX = c.getInt(6);
                item.cellY = c.getInt(7);
                // profileId holds a user serial number; when no user matches it, the item keeps
                // the user it was constructed with.
                UserHandle user = userManager.getUserForSerialNumber(c.getLong(8));
                if (user != null) {
                    item.user = user;
                }
                if (item instanceof ShortcutInfo) {
                    ((ShortcutInfo) item).setIcon(context, null);
                }
                // Only shortcuts with a non-negative container are treated as folder entries;
                // folders and items with negative containers go to the top-level list.
                if (item.container >= 0 && item instanceof ShortcutInfo) {
                    folderEntries.add((ShortcutInfo) item);
                } else {
                    items.add(item);
                }
            }
        }
        for (ShortcutInfo entry : folderEntries) {
            FolderInfo folder = folders.get(entry.container);
            // An entry whose folder row is missing is dropped, not shown at the top level.
            if (folder != null) {
                folder.contents.add(entry);
            }
        }
        return items;
    }
}
