/*
 * Holds a Play services cancellation source for one pending task.
 */
package com.android.launcher3;

import com.google.android.gms.tasks.CancellationTokenSource;

/**
 * The source of a pending task; cancelling future cancels the task.
 */
public final class TaskSource<T> {

    public final CancellationTokenSource future = new CancellationTokenSource();
}
