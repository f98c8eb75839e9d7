/*
 * A deferred step that, when run, replays one scheduled request on its RequestScheduler with the
 * scheduled time, attempt, timeout and enabled flag captured at construction.
 */
package com.android.launcher3;

public final class DelayedRequestRunnable implements Runnable {
    public final long scheduledTime;
    public final long timeout;
    public final boolean enabled;
    public final int attempt;
    public final RequestScheduler scheduler;
    public final ScheduledRequest request;

    public DelayedRequestRunnable(RequestScheduler scheduler, ScheduledRequest request, long scheduledTime, int attempt, long timeout, boolean enabled) {
        this.scheduler = scheduler;
        this.request = request;
        this.scheduledTime = scheduledTime;
        this.attempt = attempt;
        this.timeout = timeout;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        // Runs three scheduler calls in a fixed order: prepare the request, store the captured
        // scheduled time, then dispatch with the captured values and a literal true.
        this.scheduler.prepareRequest(this.request);
        this.scheduler.setScheduledTime(this.scheduledTime, false);
        RequestScheduler.dispatch(this.scheduler, this.request, this.attempt, this.timeout, true, this.enabled);
    }
}
