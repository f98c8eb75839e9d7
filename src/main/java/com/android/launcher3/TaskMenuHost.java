package com.android.launcher3;

/**
 * The activity that shows the menu of a recent task.
 */
public interface TaskMenuHost {
}
