/*
 * Pairs a TaskCompletionSource with a narrow view of its task. The producer completes
 * completionSource, while consumers get only addCompletionListener through task and cannot
 * complete it themselves.
 */
package com.android.launcher3;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Completes a task with a result or an exception; task lets others wait for it.
 */
public class CompletionHolder<T> {

    public final TaskCompletionSource<T> completionSource = new TaskCompletionSource<>();
    /**
     * TaskRef is an inner class, so each task reads the completionSource of its own holder.
     */
    public final TaskRef task = new TaskRef();

    /**
     * The task of completionSource.
     */
    public final class TaskRef {

        /**
         * The listener runs on the main thread once the task is complete, at once if it already is.
         */
        public void addCompletionListener(OnCompleteListener<T> listener) {
            completionSource.getTask().addOnCompleteListener(listener);
        }
    }
}
