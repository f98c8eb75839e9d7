// Stand-in for the obfuscated work request that DeferredInvocation runs (its library is not served).
package com.android.launcher3;

import java.util.concurrent.Callable;

/** Work to run. */
public class WorkRequest {
    public final Callable<?> work;

    public WorkRequest(Callable<?> work) {
        this.work = work;
    }
}
