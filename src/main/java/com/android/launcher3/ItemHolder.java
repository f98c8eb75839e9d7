/*
 * Keeps one item of type T, set by the constructor or left null by the no-argument one, and
 * returns it through getItem.
 */
package com.android.launcher3;

/** Holds the view that an ItemBinder made for an item of type T; a list row's click handlers get the row's item in it. */
public class ItemHolder<T> implements LongClickScope<T> {
    private T item;

    public ItemHolder() {
    }

    public ItemHolder(T item) {
        this.item = item;
    }

    @Override
    public T getItem() {
        return item;
    }
}
