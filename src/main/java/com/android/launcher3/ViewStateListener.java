/*
 * Callback contract for a view being shown, hidden or updated, each call passing that view.
 */
package com.android.launcher3;

import android.view.View;

public interface ViewStateListener {
    void onViewShown(View view);

    void onViewHidden(View view);

    void onViewUpdated(View view);
}
