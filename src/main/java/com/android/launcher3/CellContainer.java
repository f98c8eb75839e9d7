package com.android.launcher3;

/**
 * A page of cells that holds launcher items: a page of the workspace or of the dock.
 */
public interface CellContainer {
    /** The number of cells across. */
    int getCountX();

    /** The number of cells down. */
    int getCountY();
}
