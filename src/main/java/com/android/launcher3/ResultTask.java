/*
 * Wraps a Play services Task and exposes its outcome, handing itself rather than the raw task to a
 * ResultCallback once the task completes.
 */
package com.android.launcher3;

import com.google.android.gms.tasks.Task;

/** A task whose outcome is handed to a ResultCallback once it is complete. */
public class ResultTask {
    public final Task<?> task;

    public ResultTask(Task<?> task) {
        this.task = task;
    }

    /** Hands this task to the callback on the main thread once it is complete. */
    @SuppressWarnings("unchecked")
    public void then(ResultCallback callback) {
        // The listener ignores t and passes this wrapper, so the callback reads the outcome
        // through isSuccessful, getResult and getException.
        task.addOnCompleteListener(t -> callback.onResult(this));
    }

    public boolean isSuccessful() {
        return task.isSuccessful();
    }

    public Object getResult() {
        return task.getResult();
    }

    public Exception getException() {
        return task.getException();
    }
}
