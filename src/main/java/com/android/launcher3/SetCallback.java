package com.android.launcher3;

/**
 * Told about the entries of a set. CommonRecyclerViewBinding takes it for kind 10, which no method
 * there reads.
 */
public interface SetCallback {
}
