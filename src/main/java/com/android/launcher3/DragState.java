/*
 * Has a single value, CANCELLED.
 */
package com.android.launcher3;

/**
 * How a drag on the home screen ended.
 */
public enum DragState {
    CANCELLED
}
