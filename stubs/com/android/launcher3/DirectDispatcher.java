// Stand-in for kotlinx-coroutines' dispatcher internals, whose names the decompiled copy changed; hands on to the served kotlinx Dispatchers.
package com.android.launcher3;

import kotlinx.coroutines.Dispatchers;

/** Runs work in the caller's thread. */
public final class DirectDispatcher extends TaskDispatcher {
    public static final DirectDispatcher INSTANCE = new DirectDispatcher();

    private DirectDispatcher() {
        super(Dispatchers.getUnconfined());
    }
}
