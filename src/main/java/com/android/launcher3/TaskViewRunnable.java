/*
 * Deferred action that passes a stored task view to the listener's enclosing object, always with
 * the flags true and false. The stored position picks a switch branch.
 */
package com.android.launcher3;

import com.android.quickstep.views.TaskActions$Listener;
import com.android.quickstep.views.TaskView;

public final class TaskViewRunnable implements Runnable {
    public final int position;
    public final TaskActions$Listener owner;
    public final TaskView taskView;

    public TaskViewRunnable(TaskActions$Listener owner, TaskView taskView, int i) {
        this.position = i;
        this.owner = owner;
        this.taskView = taskView;
    }

    @Override
    public final void run() {
        // Both variants hand the task view to the listener's outer instance in the same way.
        switch (this.position) {
            // Only position 0 takes this branch; every other value, negative ones included, falls
            // to default.
            case 0:
                TaskActionListener listener = this.owner;
                listener.this$0.handleTaskView(this.taskView, true, false);
                return;
            default:
                TaskActionListener listener2 = this.owner;
                listener2.this$0.handleTaskView(this.taskView, true, false);
                return;
        }
    }
}
