package com.android.launcher3;

import kotlin.jvm.internal.Intrinsics;

public final class MainThreadDispatcher extends IoDispatcher {
    public final TaskQueue taskQueue = new TaskQueue();

    @Override // com.android.launcher3.IoDispatcher
    public boolean isDispatchNeeded(ExecutionContext context) {
        Intrinsics.jWGDU6qhjb8q2vNQW(context, "context");
        IoDispatcher defaultDispatcher = SessionConstants.DISPATCHER;
        if (MainDispatcherHolder.DISPATCHER.getImmediate().isDispatchNeeded(context)) {
            return true;
        }
        return !this.taskQueue.canRun();
    }

    @Override // com.android.launcher3.IoDispatcher
    public void dispatch(ExecutionContext context, Runnable task) {
        Intrinsics.jWGDU6qhjb8q2vNQW(context, "context");
        TaskQueue taskQueue = this.taskQueue;
        IoDispatcher defaultDispatcher = SessionConstants.DISPATCHER;
        IoDispatcher immediateDispatcher = MainDispatcherHolder.DISPATCHER.getImmediate();
        // Queue directly only when neither a dispatch is needed nor the queue can run
        if (!immediateDispatcher.isDispatchNeeded(context) && !taskQueue.canRun()) {
            taskQueue.enqueue(task);
        } else {
            // Otherwise the task is wrapped together with the queue and context and handed to the
            // immediate main dispatcher.
            immediateDispatcher.dispatch(context, new EnqueueTaskRunnable(taskQueue, context, task));
        }
    }
}
