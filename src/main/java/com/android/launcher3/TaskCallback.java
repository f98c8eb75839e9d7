/*
 * Consumer whose accept behavior depends on the constructor used. Type 0 passes data to the swipe
 * handler's static acceptResult as a SwipeResult. Type 1 treats data as a Boolean launch result
 * for a TaskView.
 */
package com.android.launcher3;

import android.util.Property;

import com.android.quickstep.WindowTransformSwipeHandler;
import com.android.quickstep.views.TaskView;

import java.util.Objects;
import java.util.function.Consumer;

public final class TaskCallback implements Consumer {

    public final int type;
    public final Object target;

    public TaskCallback(WindowTransformSwipeHandler runner) {
        type = 0;
        target = runner;
    }

    public TaskCallback(TaskView taskView) {
        type = 1;
        target = taskView;
    }

    @SuppressWarnings("SwitchIntDef")
    @Override
    public final void accept(Object data) {
        switch (type) {
            case 0:
                WindowTransformSwipeHandler.acceptResult(
                        (WindowTransformSwipeHandler) this.target, (SwipeResult) data);
                break;
            default:
                TaskView taskView = (TaskView) this.target;
                // Unboxing throws NullPointerException if data is null, and ClassCastException if
                // it is not a Boolean.
                boolean success = (Boolean) data;
                Property<TaskView, Float> property = TaskView.TRANSITION_PROGRESS;
                Objects.requireNonNull(taskView);
                // Only a failed launch is acted on; success does nothing.
                if (!success) {
                    taskView.onLaunchFailed("TaskView");
                }
        }
    }

}
