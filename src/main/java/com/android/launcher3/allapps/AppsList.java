/*
 * Keeps a sorted copy of the store's apps and the drawer folders, both refilled on every store
 * update. From the current tab and search state it works out which folders and apps to show.
 * getShownFolders and getShownApps build new lists on each call: a search hides all folders and
 * shows its results as given, and without a search the tab decides. Every state change ends in
 * notifyChanged, which makes the adapter set with setAdapter redraw everything.
 */
package com.android.launcher3.allapps;

import android.content.ComponentName;
import android.os.Process;
import android.os.UserHandle;

import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.AppShortcutInfo;
import com.android.launcher3.LauncherUtils;
import com.android.launcher3.ShortcutInfo;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import projekt.launcher.providers.DrawerFolderInfo;

/**
 * The apps one list of the drawer shows: all apps of the store ordered by title (the current user's
 * first), or the results of a search while one is shown. Without a search it shows the drawer
 * folders (of the drawer-folder settings) first, and leaves out the apps that they hold; with a tab
 * picked, only the tab's apps and folders.
 */
public class AppsList implements AppsStore.OnUpdateListener {

    private final AppsStore store;
    private final List<AppShortcutInfo> apps = new ArrayList<>();
    /**
     * Null means no search; an empty list is a search with no results, which shows nothing.
     */
    private List<AppShortcutInfo> searchResults;
    private RecyclerView.Adapter<?> adapter;
    private final List<DrawerFolderInfo> folders = new ArrayList<>();
    /**
     * Null means the all-apps tab.
     */
    private DrawerFolderInfo tab;

    public AppsList(AppsStore store) {
        this.store = store;
        // Registering here means the list stays empty until the store's next setApps.
        store.updateListeners.add(this);
    }

    /** The adapter that shows this list; told when the list changes. */
    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
    }

    /** All apps, in order. */
    public List<AppShortcutInfo> getApps() {
        // This is the live list, not a copy, and it is refilled in place on each update.
        return apps;
    }

    /** What the list shows: the search results while a search is shown, else the apps of the tab. */
    public List<AppShortcutInfo> getShownApps() {
        if (searchResults != null) {
            return searchResults;
        }
        List<AppShortcutInfo> shown = new ArrayList<>();
        for (AppShortcutInfo app : apps) {
            // With a tab, only apps in the tab's contents are shown. Without one, apps held by any
            // drawer folder are left out, since they appear inside that folder.
            if (tab != null ? holds(tab, app) : !inFolder(app)) {
                shown.add(app);
            }
        }
        return shown;
    }

    /** The drawer folders shown before the apps: none during a search, else those of the tab. */
    public List<DrawerFolderInfo> getShownFolders() {
        List<DrawerFolderInfo> shown = new ArrayList<>();
        if (searchResults == null) {
            for (DrawerFolderInfo folder : folders) {
                // With no tab, a folder shows only if its tabIdForFolder is -1; with a tab, only
                // if it equals the tab's tabId.
                if (folder.tabIdForFolder == (tab != null ? tab.tabId : -1)) {
                    shown.add(folder);
                }
            }
        }
        return shown;
    }

    /** Shows only the tab's apps; null shows all apps again. */
    public void setTab(DrawerFolderInfo tab) {
        this.tab = tab;
        notifyChanged();
    }

    private boolean inFolder(AppShortcutInfo app) {
        for (DrawerFolderInfo folder : folders) {
            if (holds(folder, app)) {
                return true;
            }
        }
        return false;
    }

    private static boolean holds(DrawerFolderInfo folder, AppShortcutInfo app) {
        // The settings store an entry's component in its short form, e.g. "com.example.mail/.MainActivity".
        ComponentName component = app.getTargetComponent();
        for (ShortcutInfo entry : folder.contents) {
            // String.valueOf turns a null component name into the text "null". That text
            // unflattens to null, which equals no app's component, so the entry simply does not
            // match.
            if (component.equals(ComponentName.unflattenFromString(String.valueOf(entry.componentName)))) {
                return true;
            }
        }
        return false;
    }

    /** Shows only the given apps; null shows all apps again. */
    public void setSearchResults(List<AppShortcutInfo> results) {
        searchResults = results;
        notifyChanged();
    }

    public boolean hasSearchResults() {
        return searchResults != null;
    }

    @Override
    public void onAppsUpdated() {
        apps.clear();
        apps.addAll(store.getApps());
        UserHandle myUser = Process.myUserHandle();
        Collator collator = Collator.getInstance();
        // Apps of the current user sort before those of other profiles. Within each group, titles
        // follow the locale's collation, not raw character codes, so "apple" sorts before
        // "Banana".
        Collections.sort(apps, (a, b) -> {
            boolean aMine = myUser.equals(a.user);
            boolean bMine = myUser.equals(b.user);
            if (aMine != bMine) {
                return aMine ? -1 : 1;
            }
            return collator.compare(String.valueOf(a.title), String.valueOf(b.title));
        });
        folders.clear();
        // Folders are reloaded together with the apps, so a change in the folder settings shows
        // after the next store update.
        folders.addAll(LauncherUtils.loadDrawerFolders());
        notifyChanged();
    }

    private void notifyChanged() {
        if (adapter != null) {
            // A full refresh is used because the shown lists are rebuilt on each call and have no
            // stable positions to compare.
            adapter.notifyDataSetChanged();
        }
    }
}
