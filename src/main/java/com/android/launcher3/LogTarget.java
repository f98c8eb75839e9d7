/*
 * Mutable record of where a logged event happened, filled in by LoggerUtils and printed by
 * toString.
 */
package com.android.launcher3;

/** What a logged event happened on: an item, a control or a container. */
public class LogTarget {
    /** 1: an item, 2: a control, 3: a container. */
    public int type;
    public int itemType;
    public int containerType;
    public int pageIndex;
    public int gridX;
    public int gridY;
    public String packageName;

    @Override
    public String toString() {
        // packageName is appended only when set; for example, type 1 on page 2 at cell 3,1 with no
        // package prints type=1 itemType=0 container=0 page=2 cell=3,1.
        return "type=" + type + " itemType=" + itemType + " container=" + containerType + " page=" + pageIndex
                + " cell=" + gridX + "," + gridY + (packageName != null ? " package=" + packageName : "");
    }
}
