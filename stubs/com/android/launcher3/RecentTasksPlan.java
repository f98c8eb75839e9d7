/*
 * Stand-in for the system UI's load plan of the recent tasks (part of the system's recents, which needs
 * system privileges): it reads the recent tasks of one user from the recents model stand-in.
 */
package com.android.launcher3;

import android.content.Context;

import com.android.quickstep.RecentsModel;
import com.android.quickstep.views.TaskView;

import java.util.ArrayList;
import java.util.List;

public class RecentTasksPlan {

    /** The tasks loaded last; null before preload. */
    public TaskStackResult result;

    public RecentTasksPlan(Context context) {
    }

    /** What to load besides the tasks themselves. */
    public static class Options {
        public boolean loadDetails = true;
    }

    public void preload(Options options, RecentsModel loader, int runningTaskId, int userId) {
        List<TaskView.Task> tasks = new ArrayList<>();
        for (TaskView.Task task : loader.getTasks()) {
            if (task.key.user == userId) {
                tasks.add(task);
            }
        }
        result = new TaskStackResult(tasks);
    }
}
