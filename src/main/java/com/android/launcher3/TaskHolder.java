/*
 * Keeps a TaskSource so that its future can be cancelled through cancel().
 */
package com.android.launcher3;

public class TaskHolder {

    public final TaskSource<?> source;

    public TaskHolder(TaskSource<?> source) {
        this.source = source;
    }

    public void cancel() {
        source.future.cancel();
    }
}
