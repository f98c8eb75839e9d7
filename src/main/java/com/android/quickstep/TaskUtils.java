/*
 * Maps a task key to the component its base intent names. The result is null when that intent
 * carries no explicit component.
 */
package com.android.quickstep;

import android.content.ComponentName;

import com.android.quickstep.views.TaskView;

/**
 * Helpers for recent tasks.
 */
public final class TaskUtils {

    /** The component that the task's intent launches. */
    public static ComponentName getLaunchComponentKeyForTask(TaskView.Task.Key key) {
        return key.baseIntent.getComponent();
    }
}
