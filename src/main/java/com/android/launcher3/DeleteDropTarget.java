/*
 * A ButtonDropTarget with only the (Context, AttributeSet) constructor, which layout inflation
 * calls.
 */
package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The drop target that removes the dropped item from the home screen.
 */
public class DeleteDropTarget extends ButtonDropTarget {

    public DeleteDropTarget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
