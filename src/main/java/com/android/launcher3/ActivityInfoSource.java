package com.android.launcher3;

import java.util.List;

/**
 * Items of an app chooser list, some of which the user has selected.
 */
public interface ActivityInfoSource<T> {
    /** Marks the item at index as selected. */
    void selectAt(int index);

    /** The selected items, in list order. */
    List<T> getActivityList();
}
