/*
 * Receives task removals and hands each one to the model writer's worker executor as a
 * DispatchRunnable3 carrying this listener and the task id, so the callback itself does no work on
 * the calling thread. outer keeps the recents view for that runnable to reach.
 */
package com.android.quickstep.views;

import com.android.launcher3.DispatchRunnable3;

/**
 * Told by the system's recents when a task leaves them: off the main thread, the recents view then checks
 * the task and drops its task view (DispatchRunnable3).
 */
public class RecentsPanel$TaskStackListener extends TaskActions$Listener {

    public final RecentsView outer;

    public RecentsPanel$TaskStackListener(RecentsView outer) {
        super(outer);
        this.outer = outer;
    }

    public void onTaskRemoved(int taskId) {
        outer.activity.modelWriter.workerExecutor.execute(new DispatchRunnable3(this, taskId));
    }
}
