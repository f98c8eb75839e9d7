/*
 * Abstract binder that creates item holders, reports which entries it handles, and binds holders.
 */
package com.android.launcher3;

public abstract class ItemBinder<T extends BindableItem<T>> {
    public abstract ItemHolder<T> create(Object parent);

    public abstract boolean matches(ItemEntry entry);

    public abstract void bind(Object holder);
}
