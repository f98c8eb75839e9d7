/*
 * Copies a finished task's outcome into target's completion source: the result on success, the
 * exception otherwise.
 */
package com.android.launcher3;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Completes target with the result or the exception of the task it listens to. Kind 0 is the only
 * kind.
 */
public final class ResultForwarder implements OnCompleteListener<Object> {

    public final CompletionHolder<Object> target;
    public final int kind;

    public ResultForwarder(CompletionHolder<Object> target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onComplete(Task<Object> task) {
        // Each target must be completed only once, since a completion source accepts a single
        // outcome.
        if (task.isSuccessful()) {
            target.completionSource.setResult(task.getResult());
        } else {
            target.completionSource.setException(task.getException());
        }
    }
}
