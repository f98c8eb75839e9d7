// Stand-in for the obfuscated scheduled request that DelayedRequestRunnable dispatches (its library is not served).
package com.android.launcher3;

/** A request to run at a scheduled time. */
public class ScheduledRequest {
    public final Runnable work;
    public boolean prepared;

    public ScheduledRequest(Runnable work) {
        this.work = work;
    }
}
