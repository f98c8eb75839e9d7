/*
 * The drawer calls its header through this contract: insets to pad by, whether predictions exist,
 * an animated show or hide, and scroll updates.
 */
package com.android.launcher3;

import android.graphics.Rect;
import android.view.animation.Interpolator;

/**
 * A header above the drawer's list (the predictions), as the drawer drives it.
 */
public interface AllAppsHeader {
    void setInsets(Rect insets);

    boolean hasPredictions();

    void animateVisibility(boolean animate, boolean toVisible, AnimatorBuilder builder, Interpolator interpolator);

    /** The list scrolled: scrolledOffset is how far, against the header's height. */
    void onScroll(int scrolledOffset, int currentRecyclerViewAdapterCount);
}
