/*
 * Stores the launcher's visibility and passes each change to the listeners in the order they were
 * added.
 */
package com.android.launcher3;

import java.util.ArrayList;

/**
 * Tells its listeners when the launcher comes into view or leaves it.
 */
public class VisibilityMonitor {

    /** Told each time the launcher's visibility changes. */
    public interface Listener {
        void onVisibilityChanged(boolean visible);
    }

    private final ArrayList<Listener> listeners = new ArrayList<>();
    /**
     * Starts false, so a first setVisible(false) notifies no one.
     */
    private boolean visible;

    public void addListener(Listener listener) {
        // There is no duplicate check and no removal, so a listener added twice is called twice.
        listeners.add(listener);
    }

    /** Records the launcher's visibility; the listeners hear of a change only. */
    public void setVisible(boolean visible) {
        if (this.visible == visible) {
            return;
        }
        this.visible = visible;
        // The list is iterated directly, so adding a listener from inside onVisibilityChanged
        // throws ConcurrentModificationException.
        for (Listener listener : listeners) {
            listener.onVisibilityChanged(visible);
        }
    }
}
