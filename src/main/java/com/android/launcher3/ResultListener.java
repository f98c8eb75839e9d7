/*
 * Single-method callback that is handed a Task carrying TResult results.
 */
package com.android.launcher3;

import com.google.android.gms.tasks.Task;

public interface ResultListener<TResult> {
    void onResult(Task<TResult> task);
}
