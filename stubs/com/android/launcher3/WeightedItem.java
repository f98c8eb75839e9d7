// Stand-in for the obfuscated weighted item that WeightedItemBag holds (its library is not served).
package com.android.launcher3;

/** An item with a weight. */
public class WeightedItem {
    public int weight;
}
