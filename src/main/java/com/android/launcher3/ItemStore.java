/*
 * A contract for reloading the bound items from a given page and for reaching the listener that is
 * told of their changes.
 */
package com.android.launcher3;

/**
 * The launcher's items as they are bound: they can be loaded again from a page on, and tell a
 * listener of their changes.
 */
public interface ItemStore {

    void reload(int page);

    ChangeListener getChangeListener();

    interface ChangeListener {
        void notifyChanged();
    }
}
