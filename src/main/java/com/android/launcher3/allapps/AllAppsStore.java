/*
 * Base of the drawer's app store: subclasses map a component and user to an app. The two
 * copy-on-write lists let listeners and icon containers be added or removed while they are being
 * walked.
 */
package com.android.launcher3.allapps;

import android.view.ViewGroup;

import com.android.launcher3.AppShortcutInfo;
import com.android.launcher3.ComponentKey;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The drawer's apps as views outside the list (the predictions row) reach them: an app by its
 * component and user, and the listeners told when the apps change.
 */
public abstract class AllAppsStore {

    /** Told on the main thread that the drawer's apps changed. */
    public interface OnAppsUpdatedListener {
        void onAppsUpdated();
    }

    /**
     * Copy-on-write, so a listener may remove itself or add another while being told, and the loop
     * over the list still completes.
     */
    public final List<OnAppsUpdatedListener> appsUpdatedListeners = new CopyOnWriteArrayList<>();

    /** The views besides the list that show the drawer's icons. */
    public final List<ViewGroup> iconContainers = new CopyOnWriteArrayList<>();

    /** The app of the component and user, or null when the drawer has none. */
    public abstract AppShortcutInfo getAppInfo(ComponentKey key);
}
