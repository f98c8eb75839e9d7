/*
 * Subclasses decide what matches, given an item and its component. matchesItem skips items that
 * have no component. filterItemInfos walks a map of items, looks inside folders, and collects the
 * matches into a set.
 */
package com.android.launcher3;

import android.content.ComponentName;

import java.util.HashSet;
import java.util.Map;

/**
 * Picks launcher items by the component they start, for example every item of one package.
 */
public abstract class ItemInfoMatcher {

    /** Whether the item, starting component (never null), is one of those sought. */
    public abstract boolean matches(ItemInfo info, ComponentName component);

    /** Whether the item, or for a folder one of its entries, matches. */
    public boolean matchesItem(ItemInfo info) {
        ComponentName component = info.getTargetComponent();
        // An item with no target component never reaches matches, which keeps the component
        // argument non-null.
        return component != null && matches(info, component);
    }

    /**
     * The matching items among the given ones, by id as the model keeps them. A folder is not
     * taken itself; its matching entries are.
     */
    public HashSet<ItemInfo> filterItemInfos(Map<Long, ? extends ItemInfo> items) {
        // A HashSet, so an item reached twice is kept only once.
        HashSet<ItemInfo> filtered = new HashSet<>();
        for (ItemInfo info : items.values()) {
            // A folder is never added itself; each entry in its contents is tested instead.
            if (info instanceof FolderInfo) {
                for (ShortcutInfo entry : ((FolderInfo) info).contents) {
                    if (matchesItem(entry)) {
                        filtered.add(entry);
                    }
                }
            } else if (matchesItem(info)) {
                filtered.add(info);
            }
        }
        return filtered;
    }
}
