package com.android.launcher3;

/**
 * The view that a folder icon is bound to.
 */
public interface ViewRef {
}
