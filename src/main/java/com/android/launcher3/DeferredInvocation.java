/*
 * Pairs a dispatcher with one work request so that Dispatcher.runRequest can be invoked later
 * through the Callable interface, returning its result.
 */
package com.android.launcher3;

import java.util.concurrent.Callable;

public class DeferredInvocation implements Callable {
    public final WorkRequest argument;
    public final Dispatcher owner;

    public DeferredInvocation(Dispatcher dispatcher, WorkRequest workRequest) {
        this.owner = dispatcher;
        this.argument = workRequest;
    }

    @Override // java.util.concurrent.Callable
    public Object call() {
        return Dispatcher.runRequest(this.owner, this.argument);
    }
}
