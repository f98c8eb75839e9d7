/*
 * A base for listeners that keep a reference to the recents view they belong to.
 */
package com.android.launcher3;

import com.android.quickstep.views.RecentsView;

/**
 * A listener that acts on the task views of the recents view that holds it.
 */
public class TaskActionListener {

    /** The recents view whose task views this listener acts on. */
    public final RecentsView this$0;

    public TaskActionListener(RecentsView recentsView) {
        this$0 = recentsView;
    }
}
