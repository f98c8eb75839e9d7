package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The bar of drop targets shown at the top of the screen during a drag.
 */
public class DropTargetBar extends LinearLayout {

    public DropTargetBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Hides the bar once it has faded out completely, and shows it while any of it is visible. */
    public void updateVisibility() {
        setVisibility(getAlpha() > 0f ? VISIBLE : INVISIBLE);
    }
}
