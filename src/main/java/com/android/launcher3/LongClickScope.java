package com.android.launcher3;

/** The row item that a long-click handler of a RecyclerAdapterBuilder gets. */
public interface LongClickScope<T> extends AdapterItem<T> {
}
