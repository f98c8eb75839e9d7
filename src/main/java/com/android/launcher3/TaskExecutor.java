/*
 * An Executor that queues every task on a Handler bound to the given looper.
 */
package com.android.launcher3;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Runs tasks one after another on the thread of a looper.
 */
public final class TaskExecutor implements Executor {
    public final Handler handler;

    public TaskExecutor(Looper looper) {
        this.handler = new Handler(looper);
    }

    @Override
    public void execute(Runnable task) {
        // post appends to the looper's queue, so tasks run in the order they were submitted and
        // never inline, even when called from the looper's own thread.
        handler.post(task);
    }
}
