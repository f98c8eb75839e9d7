/*
 * Only carries an executor, a pending list and a paused flag; nothing here queues, runs or flushes
 * tasks.
 */
package com.android.launcher3;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Holds back the tasks for executor in pending while paused.
 */
public final class PausableExecutor {

    public final Executor executor;
    public final List<Runnable> pending = new ArrayList<>();
    public boolean paused;

    public PausableExecutor(Executor executor) {
        this.executor = executor;
    }
}
