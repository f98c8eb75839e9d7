/*
 * Wraps a caller's list for a drawer tab and mirrors each change to an attached RecyclerView
 * adapter, so list positions and adapter positions stay in step. Until attach is called, edits
 * change only the list. The list is kept by reference, and getItems and getList hand out that same
 * instance, so edits made through them send no adapter notifications.
 */
package com.android.launcher3;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * DrawerTabAdapter over a mutable list.
 */
public class ItemSourceImpl<T> implements DrawerTabAdapter<T>, ItemList {
    private final List<T> items;
    /**
     * Null until attach; every mutator checks it before notifying.
     */
    private RecyclerView.Adapter<?> adapter;

    public ItemSourceImpl(List<T> items) {
        this.items = items;
    }

    @Override
    public void attach(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
    }

    @Override
    public T get(int index) {
        return items.get(index);
    }

    @Override
    public void removeAt(int index) {
        items.remove(index);
        if (adapter != null) {
            adapter.notifyItemRemoved(index);
        }
    }

    @Override
    public void remove(T item) {
        int index = items.indexOf(item);
        if (index >= 0) {
            removeAt(index);
        }
    }

    @Override
    public void restoreAt(int index) {
        if (adapter != null) {
            adapter.notifyItemChanged(index);
        }
    }

    @Override
    public void move(int from, int to) {
        // Removing first shifts the later items down, so to is an index into the shortened list;
        // e.g. moving 0 to 2 in [a, b, c] removes a, leaving [b, c], then gives [b, c, a].
        items.add(to, items.remove(from));
        if (adapter != null) {
            adapter.notifyItemMoved(from, to);
        }
    }

    @Override
    public void updateFolder(int index, T item) {
        items.add(index, item);
        if (adapter != null) {
            adapter.notifyItemInserted(index);
        }
    }

    @Override
    public List<T> getItems() {
        return items;
    }

    @Override
    public List<T> getList() {
        return items;
    }

    @Override
    public int indexOf(Object item) {
        return items.indexOf(item);
    }
}
