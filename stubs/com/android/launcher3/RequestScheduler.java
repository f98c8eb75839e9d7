// Stand-in for the obfuscated request scheduler that DelayedRequestRunnable calls (its library is not served).
package com.android.launcher3;

/** Prepares and dispatches scheduled requests. */
public class RequestScheduler {
    public long scheduledTime;
    public int lastAttempt;

    public void prepareRequest(ScheduledRequest request) {
        request.prepared = true;
    }

    public void setScheduledTime(long time, boolean persist) {
        scheduledTime = time;
    }

    public static void dispatch(RequestScheduler scheduler, ScheduledRequest request, int attempt, long timeout,
            boolean delayed, boolean enabled) {
        scheduler.lastAttempt = attempt;
        if (enabled && request.prepared) {
            request.work.run();
        }
    }
}
