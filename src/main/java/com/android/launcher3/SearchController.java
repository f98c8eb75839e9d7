/*
 * Pairs a worker handler with an abstract search that subclasses implement and callers post to
 * that handler.
 */
package com.android.launcher3;

import android.os.Handler;

/**
 * Runs a search off the main thread: its work is posted to the worker handler and done by search.
 */
public abstract class SearchController {
    public final Handler worker;

    protected SearchController(Handler worker) {
        this.worker = worker;
    }

    public abstract void search();
}
