/*
 * Runs a callable that must return a ResultTask and forwards that task's outcome, either its
 * result or its exception, into the completion source held by a CompletionHolder.
 */
package com.android.launcher3;

import java.util.concurrent.Callable;

public class CallableResultRunnable implements Runnable {
    public final CompletionHolder completer;
    public final Callable callable;
    public CallableResultRunnable(Callable callable, CompletionHolder completer) {
        this.callable = callable;
        this.completer = completer;
    }

    @Override
    public void run() {
        try {
            // Any other return type throws a ClassCastException, which the catch below turns into
            // a failure on the completion source.
            ResultTask result = (ResultTask) callable.call();
            result.then(new ResultCallback() {
                @Override
                public Object onResult(ResultTask task) {
                    if (task.isSuccessful()) {
                        CompletionHolder completer = CallableResultRunnable.this.completer;
                        Object result = task.getResult();
                        completer.completionSource.setResult(result);
                    } else {
                        CompletionHolder completer = CallableResultRunnable.this.completer;
                        Exception exception = task.getException();
                        completer.completionSource.setException(exception);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            // Covers failures in call() itself, in the cast, or in registering the callback;
            // failures inside the task arrive through onResult instead.
            completer.completionSource.setException(e);
        }
    }
}
