package com.android.launcher3;

import java.util.List;

/**
 * Receives the items loaded for an item.
 */
public interface ItemsCallback
{
    void onItemsLoaded(final ItemInfo3 info, final List<ItemData> items);
}
