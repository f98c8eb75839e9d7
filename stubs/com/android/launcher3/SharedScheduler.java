// Stand-in for kotlinx-coroutines' dispatcher internals, whose names the decompiled copy changed; hands on to the served kotlinx Dispatchers.
package com.android.launcher3;

import kotlinx.coroutines.Dispatchers;

/** The shared scheduler and its IO view. */
public final class SharedScheduler extends TaskDispatcher {
    public static final SharedScheduler INSTANCE = new SharedScheduler();
    public static final TaskDispatcher IO = new TaskDispatcher(Dispatchers.getIO());

    private SharedScheduler() {
        super(Dispatchers.getDefault());
    }
}
