/*
 * Couples a list model with the RecyclerView adapter that shows it: the same methods change the
 * items and report the change, and getItems and getList expose the list itself rather than a copy.
 */
package com.android.launcher3;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The editable items behind a list of drawer tabs or folders. Changes are reported to the
 * attached adapter, if any, so the rows follow the data.
 */
public interface DrawerTabAdapter<T> {
    /** Sets the adapter that shows these items; null detaches it. */
    void attach(RecyclerView.Adapter<?> adapter);

    /**
     * The item at index, in list order.
     */
    T get(int index);

    /** Removes the item at index. */
    void removeAt(int index);

    /** Removes the item, if it is among the items. */
    void remove(T item);

    /** Redraws the row at index unchanged, for example after a swipe that did not remove it. */
    void restoreAt(int index);

    /** Moves the item at from to index to. */
    void move(int from, int to);

    /** Inserts item at index, for example a renamed folder in place of the one removed there. */
    void updateFolder(int index, T item);

    /** The items, in list order; the returned list is the live one. */
    List<T> getItems();

    /** The same list as getItems. */
    List<T> getList();
}
