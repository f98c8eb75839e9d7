/*
 * Creates the worker thread lazily, on the first getLooper call, and returns the same looper to
 * every caller after that.
 */
package com.android.launcher3;

import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

/**
 * The shared background thread for loading work that must stay off the main thread. It is
 * started the first time its looper is asked for.
 */
public final class WorkerThread {
    private static HandlerThread thread;

    public static synchronized Looper getLooper() {
        // The method is synchronized, so concurrent first callers cannot start two threads.
        if (thread == null) {
            thread = new HandlerThread("launcher-worker", Process.THREAD_PRIORITY_BACKGROUND);
            thread.start();
        }
        // HandlerThread.getLooper waits until the started thread has made its looper, so the
        // result is ready to build handlers on.
        return thread.getLooper();
    }
}
