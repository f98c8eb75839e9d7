package com.android.launcher3;

/**
 * Filters the entries of a set. CommonRecyclerViewBinding takes it for kind 10, which no method
 * there reads.
 */
public interface SetFilter {
}
