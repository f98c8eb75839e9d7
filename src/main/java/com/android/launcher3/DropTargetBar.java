/*
 * A LinearLayout whose ButtonDropTarget children are given their bar at inflation. hideDropTargets
 * fades it out, and updateVisibility sets its visibility from its current alpha.
 */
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

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            // Only direct children are checked, so a target nested inside another group is not
            // linked to the bar.
            if (getChildAt(i) instanceof ButtonDropTarget) {
                ((ButtonDropTarget) getChildAt(i)).dropTargetBar = this;
            }
        }
    }

    /** Fades the bar out at the end of a drag; once it is transparent it is hidden. */
    public void hideDropTargets() {
        // The fade lasts the system's short animation time.
        animate().alpha(0f).setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime))
                .withEndAction(new DispatchRunnable(this)).start();
    }

    /** Hides the bar once it has faded out completely, and shows it while any of it is visible. */
    public void updateVisibility() {
        // INVISIBLE keeps the bar's space in the layout, so the views around it do not move; any
        // alpha above 0, even 0.1, keeps it visible.
        setVisibility(getAlpha() > 0f ? VISIBLE : INVISIBLE);
    }
}
