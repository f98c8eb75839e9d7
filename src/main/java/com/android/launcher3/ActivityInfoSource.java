package com.android.launcher3;

import java.util.List;

/**
 * Items of an app chooser list, some of which the user has selected.
 */
public interface ActivityInfoSource<T> extends DrawerTabAdapter<T> {
    /** Marks the item at index as selected. */
    void selectAt(int index);

    /** Whether the item at index is selected. */
    boolean isSelectedAt(int index);

    /** Selects the item at index, or unselects it if it was selected, and redraws its row. */
    void toggleSelectionAt(int index);

    /** The selected items, in list order. */
    List<T> getActivityList();
}
