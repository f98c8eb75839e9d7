/*
 * Exposes the item behind one list row to the bind callbacks.
 */
package com.android.launcher3;

/**
 * An item bound to a list row, as handed to the bind callbacks of a RecyclerAdapterBuilder.
 */
public interface AdapterItem<T> {
    T getItem();
}
