// Stand-in for Play Billing's result delivery under the name the decompiled DeferredAction uses (obfuscated in the billing library).
package com.android.launcher3;

/** Hands a result code to the call's listener. */
public class TaskRunnable implements Runnable {
    public final ConnectionTask task;
    public final int resultCode;

    public TaskRunnable(ConnectionTask task, int resultCode) {
        this.task = task;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        task.listener.onResult(resultCode);
    }
}
