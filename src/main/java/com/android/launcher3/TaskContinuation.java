/*
 * Connects a Tasks API task to a TaskCompletionSource, acting as the task's completion, success,
 * failure and cancellation listener at once. When the task completes, the task is handed to a
 * TaskRunnable on the executor, and mode decides which TaskRunnable constructor is used. The
 * success, failure and cancellation callbacks forward the result, the exception or the
 * cancellation straight to completionSource, whatever the mode is. The first constructor takes the
 * mode from its caller, and the second one fixes it at 2.
 */
package com.android.launcher3;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Executor;

public final class TaskContinuation<TResult, TContinuationResult> implements OnCompleteListener<TResult>, OnFailureListener, OnSuccessListener, OnCanceledListener {
    public final Executor executor;
    /**
     * Typed as Object because it holds either a Continuation or a SuccessContinuation, depending
     * on the constructor used.
     */
    public final Object source;
    public final TaskCompletionSource<TContinuationResult> completionSource;
    // Selects which continuation variant this instance runs (0, 1 or 2).
    public final int mode;

    public TaskContinuation(Executor executor, Continuation source, TaskCompletionSource completionSource,
                            int mode) {
        // Only mode differs between the variants, and the executor, source and completion source
        // are stored as given.
        this.mode = mode;
        if (mode != 1) {
            this.executor = executor;
            this.source = source;
            this.completionSource = completionSource;
            return;
        }
        this.executor = executor;
        this.source = source;
        this.completionSource = completionSource;
    }

    /**
     * The fixed mode 2 sends onComplete to its default branch.
     */
    public TaskContinuation(Executor executor, SuccessContinuation source,
                            TaskCompletionSource completionSource) {
        this.mode = 2;
        this.executor = executor;
        this.source = source;
        this.completionSource = completionSource;
    }

    @Override
    public final void onComplete(Task task) {
        // The typed null marker picks the runnable's constructor for this mode.
        switch (this.mode) {
            // Mode 0 uses the two-argument runnable. Any mode other than 0 or 1 reaches the
            // default branch, so a mode of 5 acts like 2.
            case 0:
                executor.execute(new TaskRunnable(this, task));
                break;
            case 1:
                executor.execute(new TaskRunnable(this, task, (ChainedTaskMarker) null));
                break;
            default:
                executor.execute(new TaskRunnable(this, task, (CancellationSourceMarker) null));
                break;
        }
    }

    @Override
    public void onSuccess(Object result) {
        switch (this.mode) {
            case 0:
                // The unchecked cast is not checked at run time here, so a result of the wrong
                // type is stored without error.
                completionSource.setResult((TContinuationResult) result);
                break;
            case 1:
                completionSource.setResult((TContinuationResult) result);
                break;
            default:
                completionSource.setResult((TContinuationResult) result);
                break;
        }
    }

    @Override
    public void onFailure(Exception exception) {
        switch (this.mode) {
            case 0:
                // Passes the task's exception on unchanged, so whoever waits on the completion
                // source sees the same failure.
                this.completionSource.setException(exception);
                break;
            case 1:
                this.completionSource.setException(exception);
                break;
            default:
                this.completionSource.setException(exception);
                break;
        }
    }

    @Override
    public void onCanceled() {
        switch (this.mode) {
            // Modes 1 and all others cancel the completion source in the same way.
            case 1:
                this.completionSource.setCanceled();
                break;
            default:
                this.completionSource.setCanceled();
                break;
        }
    }
}
