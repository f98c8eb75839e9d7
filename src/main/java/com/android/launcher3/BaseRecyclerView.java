/*
 * RecyclerView that reports how far its content is scrolled down, through getCurrentScrollY.
 */
package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list of the launcher that knows how far it is scrolled.
 */
public class BaseRecyclerView extends RecyclerView {

    public BaseRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** How far the list is scrolled down from its top, in pixels. */
    public int getCurrentScrollY() {
        // Delegates to the layout manager's vertical offset, and is 0 while no layout manager is
        // set.
        return computeVerticalScrollOffset();
    }
}
