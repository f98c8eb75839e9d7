/*
 * Declares the filter callback used to pick child views.
 */
package com.android.launcher3;

import android.view.View;

/**
 * Finds child views that pass a filter.
 */
public final class ViewFinder {

    /**
     * Tells whether a child view is taken.
     */
    public interface Filter {
        boolean test(View child);
    }
}
