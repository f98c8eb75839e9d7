/*
 * Carries a single Consumer that receives every view of a batch in one acceptAll call, not one
 * call per view.
 */
package com.android.launcher3;

import android.view.View;

/**
 * Work on a batch of views: all views are handed to the consumer in one call.
 */
public class BatchTask {

    /** Takes a whole batch of views at once. */
    public interface Consumer {
        void acceptAll(Iterable<? extends View> views);
    }

    public final Consumer consumer;

    public BatchTask(Consumer consumer) {
        this.consumer = consumer;
    }
}
