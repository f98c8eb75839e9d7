/*
 * The concrete app store. setApps rebuilds a map keyed by component and user, then tells its own
 * update listeners first and the base class's apps-updated listeners after, all on the calling
 * thread. The map keeps insertion order, so getApps returns a copy in the order setApps received
 * the apps, less the ones it dropped.
 */
package com.android.launcher3.allapps;

import com.android.launcher3.AppShortcutInfo;
import com.android.launcher3.ComponentKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The apps of the drawer, by component and user, and the listeners told when they change.
 */
public class AppsStore extends AllAppsStore {

    /** Told on the main thread that the drawer's apps changed. */
    public interface OnUpdateListener {
        void onAppsUpdated();
    }

    /** The listeners, told in the order they were added. */
    public final List<OnUpdateListener> updateListeners = new CopyOnWriteArrayList<>();

    /**
     * Keyed by ComponentKey, so two apps with the same component and user leave only the last one,
     * at the place where the first was put.
     */
    private final Map<ComponentKey, AppShortcutInfo> apps = new LinkedHashMap<>();

    /** Replaces the apps with the given ones and tells the listeners. */
    public void setApps(Collection<AppShortcutInfo> newApps) {
        apps.clear();
        for (AppShortcutInfo app : newApps) {
            // An app without a target component cannot be keyed and is left out.
            if (app.getTargetComponent() != null) {
                apps.put(new ComponentKey(app.getTargetComponent(), app.user), app);
            }
        }
        // AppsList registers in this list, so its sorted copy is ready before the apps-updated
        // listeners run.
        for (OnUpdateListener listener : updateListeners) {
            listener.onAppsUpdated();
        }
        for (OnAppsUpdatedListener listener : appsUpdatedListeners) {
            listener.onAppsUpdated();
        }
    }

    @Override
    public AppShortcutInfo getAppInfo(ComponentKey key) {
        return apps.get(key);
    }

    public List<AppShortcutInfo> getApps() {
        // A copy, so callers may sort or change it without touching the store.
        return new ArrayList<>(apps.values());
    }
}
