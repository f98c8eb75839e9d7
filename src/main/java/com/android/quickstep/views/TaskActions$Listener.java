/*
 * Only forwards the recents view to TaskActionListener's constructor; the task stack listener
 * extends it with the removal callback.
 */
package com.android.quickstep.views;

import com.android.launcher3.TaskActionListener;

/**
 * A listener of the system's task changes that updates the task views of a recents view.
 */
public class TaskActions$Listener extends TaskActionListener {

    public TaskActions$Listener(RecentsView recentsView) {
        super(recentsView);
    }
}
