/*
 * Dispatcher that lets a task run inline only when the immediate main dispatcher needs no dispatch
 * and the DispatchQueue can run now. In every other case isDispatchNeeded returns true and
 * dispatch passes the task, with its context, to the queue.
 */
package com.android.launcher3;

import androidx.lifecycle.DispatchQueue;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class MainThreadDispatcher extends CoroutineDispatcher {
    public final DispatchQueue taskQueue = new DispatchQueue();

    @Override // kotlinx.coroutines.CoroutineDispatcher
    public boolean isDispatchNeeded(CoroutineContext context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Dispatchers defaultDispatcher = Dispatchers.INSTANCE;
        if (Dispatchers.getMain().getImmediate().isDispatchNeeded(context)) {
            return true;
        }
        // Reached only when the immediate main dispatcher needs no dispatch; a queue that cannot
        // run still forces dispatch.
        return !this.taskQueue.canRun();
    }

    @Override // kotlinx.coroutines.CoroutineDispatcher
    public void dispatch(CoroutineContext context, Runnable task) {
        Intrinsics.checkNotNullParameter(context, "context");
        DispatchQueue taskQueue = this.taskQueue;
        taskQueue.dispatchAndEnqueue(context, task);
    }
}
