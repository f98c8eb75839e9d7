// Stand-in for kotlinx-coroutines' dispatched task, which the EventLoop copy queues under this name.
package com.android.launcher3;

/** A unit of work that an event loop runs. */
public abstract class Task<T> implements Runnable {
}
