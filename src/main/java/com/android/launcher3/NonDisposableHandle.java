/*
 * A single shared instance serves every caller because the handle keeps no state. It fits wherever
 * kotlinx coroutines expects a DisposableHandle or ChildHandle.
 */
package com.android.launcher3;

import kotlinx.coroutines.ChildHandle;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;

// A handle whose disposal does nothing and which never accepts a cancellation.
public final class NonDisposableHandle implements DisposableHandle, ChildHandle {
    public static final NonDisposableHandle INSTANCE = new NonDisposableHandle();

    @Override
    public Job getParent() {
        return null;
    }

    @Override
    public boolean childCancelled(Throwable th) {
        // False tells the caller that this handle did not take up the child's cancellation.
        return false;
    }

    @Override
    public void dispose() {
    }

    @Override
    public String toString() {
        return "NonDisposableHandle";
    }
}
