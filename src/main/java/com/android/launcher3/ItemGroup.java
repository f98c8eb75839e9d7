/*
 * Parentless WeightedItemBag that can absorb another bag's items; it has children only while its
 * capped weight is positive.
 */
package com.android.launcher3;

public class ItemGroup extends WeightedItemBag {

    public ItemGroup() {
        super(null);
    }

    public boolean hasChildren() {
        return getCappedWeight() > 0;
    }

    public void addChildrenOf(WeightedItemBag folderChildren) {
        if (folderChildren == null) return;
        for (WeightedItem c : folderChildren.items) {
            add(c);
        }
    }
}
