/*
 * Brings the model up to date after package changes for one user. execute drops the cached icons
 * of the named packages and reads their launcher activities, or all activities on OP_RELOAD. It
 * keeps those that appFilter allows as AppShortcutInfo, with custom titles and icons, and swaps
 * them into model.apps under its lock while remembering the old titles. On OP_ADD, new apps not
 * already placed go to addedApps. Finally, OP_REMOVE deletes every placed item of the packages
 * from the provider, while OP_UPDATE and OP_ADD retitle placed items that still carry the old app
 * title.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.pm.LauncherActivityInfo;
import android.os.UserHandle;

import com.android.launcher3.compat.LauncherAppsCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Brings the model's apps of one user up to date: those of the given packages, or all of them.
 */
public class PackageUpdatedTask {
    /** The given packages were installed (or made available again): their apps are read, and placed on the home screen where not yet. */
    public static final int OP_ADD = 1;
    /** The given packages changed: their apps are read again. */
    public static final int OP_UPDATE = 2;
    /** The given packages were removed: their apps leave the drawer and their items every place. */
    public static final int OP_REMOVE = 3;
    /** The app filter changed: all apps of the user are read and filtered again. */
    public static final int OP_RELOAD = 8;

    public final int op;
    public final UserHandle user;
    public final String[] packages;

    public PackageUpdatedTask(int op, UserHandle user, String... packages) {
        this.op = op;
        this.user = user;
        this.packages = packages;
    }

    /** The launcher provider's items (in every container, folder entries too) that start an app of the packages. */
    private List<ItemInfo> placedItems(LauncherModel model, List<String> packageNames) {
        // Folders are flattened: a folder contributes its contents, never itself, and only one
        // level is opened.
        List<ItemInfo> placed = new ArrayList<>();
        for (ItemInfo item : model.loadWorkspace()) {
            List<ItemInfo> entries = new ArrayList<>();
            if (item instanceof FolderInfo) {
                entries.addAll(((FolderInfo) item).contents);
            } else {
                entries.add(item);
            }
            for (ItemInfo entry : entries) {
                ComponentName component = entry.getTargetComponent();
                // Items without a target component are skipped; the user must match too, so
                // another profile's copy of the same package is untouched.
                if (component != null && user.equals(entry.user) && packageNames.contains(component.getPackageName())) {
                    placed.add(entry);
                }
            }
        }
        return placed;
    }

    /**
     * Gives the placed items of the updated apps their apps' new titles (their icons are read from
     * the icon cache anew as they are bound); an item whose title is not its app's old one keeps it
     * (a title the user gave it in the edit sheet).
     */
    private void updateItems(LauncherModel model, Map<ComponentName, CharSequence> oldTitles, List<AppShortcutInfo> shown) {
        for (ItemInfo entry : placedItems(model, Arrays.asList(packages))) {
            for (AppShortcutInfo app : shown) {
                CharSequence oldTitle = oldTitles.get(app.getTargetComponent());
                // The item's title must equal the old app title, so renamed items keep their name;
                // if an app's label goes from Mail to Inbox, an item titled Mail becomes Inbox and
                // one titled Work mail stays.
                if (app.getTargetComponent().equals(entry.getTargetComponent()) && oldTitle != null
                        && oldTitle.toString().equals(String.valueOf(entry.title))) {
                    ContentValues values = new ContentValues();
                    values.put("title", String.valueOf(app.title));
                    // Only the provider row changes here; the item objects themselves keep their
                    // old title.
                    model.context.getContentResolver().update(ItemUris.itemUri(entry.id), values, null, null);
                }
            }
        }
    }

    /** Runs on the model's worker thread. */
    public void execute(LauncherModel model) {
        LauncherAppsCompat launcherApps = LauncherAppsCompat.getInstance(model.context);
        // changed is null only for OP_RELOAD; placedItems is called with it only on OP_ADD and
        // OP_REMOVE, where it is a list.
        List<String> changed = op == OP_RELOAD ? null : Arrays.asList(packages);
        List<LauncherActivityInfo> activities = new ArrayList<>();
        if (changed == null) {
            // A null package name asks for the activities of every package of user.
            activities.addAll(launcherApps.getActivityList(null, user));
        } else {
            for (String packageName : changed) {
                // Cache entries are dropped for every op, removal included.
                model.iconCache.removeIconsForPackage(packageName, user);
                // A removed package has no activities left to read.
                if (op != OP_REMOVE) {
                    activities.addAll(launcherApps.getActivityList(packageName, user));
                }
            }
        }
        List<AppShortcutInfo> shown = new ArrayList<>();
        for (LauncherActivityInfo info : activities) {
            // Filtered-out activities are neither added to apps nor used to retitle items.
            if (model.appFilter.shouldShow(info.getComponentName())) {
                AppShortcutInfo app = new AppShortcutInfo(model.context, info, user);
                // A title given by the user in the edit sheet replaces the app's label.
                CharSequence customTitle = model.iconCache.getCustomTitle(info.getComponentName(), user);
                if (customTitle != null) {
                    app.title = customTitle;
                }
                app.iconBitmap = AppComponent.createIconBitmap(model.iconCache.getIcon(info.getComponentName(), user));
                shown.add(app);
            }
        }
        // An app that is placed already (one made available again) keeps its items, refreshed as after an update.
        List<ComponentName> placed = new ArrayList<>();
        // Checked before the model.apps swap below, against the items stored in the provider.
        if (op == OP_ADD) {
            for (ItemInfo entry : placedItems(model, changed)) {
                placed.add(entry.getTargetComponent());
            }
        }
        Map<ComponentName, CharSequence> oldTitles = new HashMap<>();
        // The removal and the addAll both happen under the model.apps lock, so other holders of
        // that lock see them as one step.
        synchronized (model.apps) {
            Iterator<AppShortcutInfo> it = model.apps.iterator();
            while (it.hasNext()) {
                AppShortcutInfo app = it.next();
                ComponentName component = app.getTargetComponent();
                // With changed null, every app of user is dropped and read again; an app without a
                // component matches no package and survives a package update.
                if (user.equals(app.user) && (changed == null
                        || (component != null && changed.contains(component.getPackageName())))) {
                    // Old titles are keyed by component, so updateItems compares an item only with
                    // the label its own app had before.
                    oldTitles.put(component, app.title);
                    it.remove();
                }
            }
            // On OP_REMOVE shown is empty, so the packages' apps simply leave the list.
            model.apps.addAll(shown);
            for (AppShortcutInfo app : shown) {
                // Only apps new to the home screen go to addedApps; OP_UPDATE and OP_RELOAD never
                // add there.
                if (op == OP_ADD && !placed.contains(app.getTargetComponent())) {
                    model.addedApps.add(app);
                }
            }
        }
        if (op == OP_REMOVE) {
            for (ItemInfo entry : placedItems(model, changed)) {
                // Rows are deleted one by one; folder entries are deleted too, since placedItems
                // flattens folders.
                model.context.getContentResolver().delete(ItemUris.itemUri(entry.id), null, null);
            }
        } else if (op == OP_UPDATE || op == OP_ADD) {
            // OP_RELOAD changes only the apps list; placed items keep their titles.
            updateItems(model, oldTitles, shown);
        }
    }
}
