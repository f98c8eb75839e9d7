package com.android.launcher3;

import android.content.ComponentName;
import android.content.pm.LauncherActivityInfo;
import android.os.UserHandle;

import com.android.launcher3.compat.LauncherAppsCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Brings the model's apps of one user up to date: those of the given packages, or all of them.
 */
public class PackageUpdatedTask {
    /** The given packages were installed: their apps are read and placed on the home screen. */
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

    /** Deletes the launcher provider's rows (in every container) that start an app of the packages. */
    private void removeItems(LauncherModel model, List<String> packageNames) {
        for (ItemInfo item : model.loadWorkspace()) {
            List<ItemInfo> entries = new ArrayList<>();
            if (item instanceof FolderInfo) {
                entries.addAll(((FolderInfo) item).contents);
            } else {
                entries.add(item);
            }
            for (ItemInfo entry : entries) {
                ComponentName component = entry.getTargetComponent();
                if (component != null && user.equals(entry.user) && packageNames.contains(component.getPackageName())) {
                    model.context.getContentResolver().delete(ItemUris.itemUri(entry.id), null, null);
                }
            }
        }
    }

    /** Runs on the model's worker thread. */
    public void execute(LauncherModel model) {
        LauncherAppsCompat launcherApps = LauncherAppsCompat.getInstance(model.context);
        List<String> changed = op == OP_RELOAD ? null : Arrays.asList(packages);
        List<LauncherActivityInfo> activities = new ArrayList<>();
        if (changed == null) {
            activities.addAll(launcherApps.getActivityList(null, user));
        } else {
            for (String packageName : changed) {
                model.iconCache.removeIconsForPackage(packageName, user);
                // A removed package has no activities left to read.
                if (op != OP_REMOVE) {
                    activities.addAll(launcherApps.getActivityList(packageName, user));
                }
            }
        }
        List<AppShortcutInfo> shown = new ArrayList<>();
        for (LauncherActivityInfo info : activities) {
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
        synchronized (model.apps) {
            Iterator<AppShortcutInfo> it = model.apps.iterator();
            while (it.hasNext()) {
                AppShortcutInfo app = it.next();
                ComponentName component = app.getTargetComponent();
                if (user.equals(app.user) && (changed == null
                        || (component != null && changed.contains(component.getPackageName())))) {
                    it.remove();
                }
            }
            model.apps.addAll(shown);
            if (op == OP_ADD) {
                model.addedApps.addAll(shown);
            }
        }
        if (op == OP_REMOVE) {
            removeItems(model, changed);
        }
    }
}
