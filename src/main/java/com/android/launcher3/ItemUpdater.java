package com.android.launcher3;

/**
 * Updates launcher items. WindowInsetsListener takes it as the target of kind 10, which no
 * callback there handles.
 */
public interface ItemUpdater {
}
