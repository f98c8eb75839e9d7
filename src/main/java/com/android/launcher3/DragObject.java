/*
 * A mutable holder of the dragged item and its start coordinates, which default to 0.
 */
package com.android.launcher3;

/**
 * A drag of a launcher item: the item and where the drag started.
 */
public class DragObject {
    public ItemInfo dragInfo;
    public int x;
    public int y;
}
