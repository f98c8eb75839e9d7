/*
 * Holds a view and its Indicator in final fields set once in the constructor; a new drag state
 * means calling indicator.setState, not replacing the binding.
 */
package com.android.launcher3;

import android.view.View;

/**
 * What a DragHandler is bound to while a drag is over it: the view that receives the drag events
 * and the indicator that shows the drag's state; state 0 is idle.
 */
public final class DragBinding {

    public interface Indicator {
        void setState(int state);
    }

    public final View view;
    public final Indicator indicator;

    public DragBinding(View view, Indicator indicator) {
        this.view = view;
        this.indicator = indicator;
    }
}
