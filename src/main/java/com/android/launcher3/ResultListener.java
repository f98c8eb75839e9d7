package com.android.launcher3;

public interface ResultListener<TResult> {
    /**
     * Called with a task whose result type is TResult.
     */
    void onResult(Task<TResult> task);
}
