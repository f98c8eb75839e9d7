package com.android.launcher3.allapps;

import android.os.Process;
import android.os.UserHandle;

import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.AppShortcutInfo;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The apps one list of the drawer shows: all apps of the store ordered by title (the current user's
 * first), or the results of a search while one is shown.
 */
public class AppsList implements AppsStore.OnUpdateListener {

    private final AppsStore store;
    private final List<AppShortcutInfo> apps = new ArrayList<>();
    private List<AppShortcutInfo> searchResults;
    private RecyclerView.Adapter<?> adapter;

    public AppsList(AppsStore store) {
        this.store = store;
        store.updateListeners.add(this);
    }

    /** The adapter that shows this list; told when the list changes. */
    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
    }

    /** All apps, in order. */
    public List<AppShortcutInfo> getApps() {
        return apps;
    }

    /** What the list shows: the search results while a search is shown, else all apps. */
    public List<AppShortcutInfo> getShownApps() {
        return searchResults != null ? searchResults : apps;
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
        Collections.sort(apps, (a, b) -> {
            boolean aMine = myUser.equals(a.user);
            boolean bMine = myUser.equals(b.user);
            if (aMine != bMine) {
                return aMine ? -1 : 1;
            }
            return collator.compare(String.valueOf(a.title), String.valueOf(b.title));
        });
        notifyChanged();
    }

    private void notifyChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
