/*
 * Only a namespace for the Callback interface; the private constructor keeps the class from being
 * created.
 */
package com.android.launcher3;

/**
 * Work whose result is handed back once it has run.
 */
public final class AsyncResult {

    private AsyncResult() {
    }

    /** Runs the work and returns its result, or null when it has none. */
    public interface Callback {
        Object run();
    }
}
