/*
 * Stand-in for the system UI's stack of recent tasks that a load plan (RecentTasksPlan) gives.
 */
package com.android.launcher3;

import com.android.quickstep.views.TaskView;

import java.util.List;

public class TaskStackResult {

    public final Stack tasks;

    public TaskStackResult(List<TaskView.Task> tasks) {
        this.tasks = new Stack(tasks);
    }

    public static class Stack {
        public final List<TaskView.Task> tasks;

        Stack(List<TaskView.Task> tasks) {
            this.tasks = tasks;
        }
    }
}
