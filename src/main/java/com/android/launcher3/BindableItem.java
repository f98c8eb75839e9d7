package com.android.launcher3;

/** An item that an ItemBinder shows in a list. */
public interface BindableItem<T extends BindableItem<T>> {
}
