// Stand-in for kotlinx-coroutines' dispatcher internals, whose names the decompiled copy changed; hands on to the served kotlinx Dispatchers.
package com.android.launcher3;

import kotlinx.coroutines.CoroutineDispatcher;

/** A coroutine dispatcher. */
public class TaskDispatcher {
    public final CoroutineDispatcher dispatcher;

    public TaskDispatcher(CoroutineDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
}
