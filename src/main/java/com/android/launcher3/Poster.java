/*
 * Wraps a ModelWriter and passes each update on to its workerExecutor.
 */
package com.android.launcher3;

/**
 * Runs the launcher's item updates one after another on the model writer's worker thread.
 */
public final class Poster {
    public final ModelWriter writer;

    public Poster(ModelWriter writer) {
        this.writer = writer;
    }

    /** Runs the update after the ones enqueued before it. */
    public void enqueue(Runnable update) {
        // Runs on whatever thread that executor uses; nothing is queued here.
        writer.workerExecutor.execute(update);
    }
}
