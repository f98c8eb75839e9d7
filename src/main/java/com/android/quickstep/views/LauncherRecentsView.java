package com.android.quickstep.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The recents view as the launcher shows it in its overview state.
 */
public class LauncherRecentsView extends RecentsView {

    public LauncherRecentsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Binds every task view to its task again, so each shows the task's current state. */
    public void refreshTaskViews() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TaskView && ((TaskView) child).task != null) {
                ((TaskView) child).bind(((TaskView) child).task);
            }
        }
    }
}
