/*
 * Keeps weighted items, matched by equals, together with a running total of their weights. Adding
 * an item equal to a stored one updates the stored weight and moves the total by the difference,
 * while removing an item subtracts the stored item's weight.
 */
package com.android.launcher3;

import java.util.ArrayList;
import java.util.List;

public class WeightedItemBag {
    public int totalWeight;
    public ItemSource source;
    public List<WeightedItem> items;

    public WeightedItemBag(ItemSource src) {
        this.source = src;
        this.items = new ArrayList<>();
    }

    /**
     * Returns false when an equal item already has the same weight; for example, with 5 stored,
     * passing 5 gives false, and passing 8 sets it to 8 and adds 3 to the total.
     */
    public boolean addOrUpdate(WeightedItem item) {
        boolean success;
        int index = items.indexOf(item);
        WeightedItem existingItem = index == -1 ? null : items.get(index);

        if (existingItem != null) {
            int previousWeight = existingItem.weight;
            if (previousWeight == item.weight) return false;
            totalWeight += (item.weight - previousWeight);
            existingItem.weight = item.weight;
            success = true;
        } else {
            success = items.add(item);
            if (success) {
                totalWeight += item.weight;
            }
        }
        return success;
    }

    public boolean add(WeightedItem item) {
        return addOrUpdate(item);
    }

    /**
     * The stored total is left unchanged; for example, a total of 1200 returns 999.
     */
    public int getCappedWeight() {
        return Math.min(totalWeight, 999);
    }

    public boolean remove(WeightedItem item) {
        int index = items.indexOf(item);
        boolean success = index != -1;
        if (success) {
            // Subtracts the weight of the stored item that equals the passed one.
            totalWeight -= items.remove(index).weight;
        }
        return success;
    }
}
