// Stand-in for kotlinx-coroutines' dispatcher internals, whose names the decompiled copy changed; hands on to the served kotlinx Dispatchers.
package com.android.launcher3;

import kotlinx.coroutines.Dispatchers;

/** The dispatcher used when the shared scheduler is off. */
public final class FallbackDispatcher extends TaskDispatcher {
    public static final FallbackDispatcher INSTANCE = new FallbackDispatcher();

    private FallbackDispatcher() {
        super(Dispatchers.getDefault());
    }
}
