package com.android.launcher3;

/** Holds the view that an ItemBinder made for an item of type T. */
public class ItemHolder<T> {
}
