// Stand-in for the datatransport work initializer (not in this build).
package com.android.launcher3;

/**
 * Schedules the upload of every context that still has events in the store.
 */
public final class JobRescheduler {

    /**
     * Schedules one upload attempt for a transport context.
     */
    public interface Scheduler {
        void schedule(Object context, int attempt);
    }

    public final EventDatabase eventStore;
    public final Scheduler scheduler;

    /**
     * Only stores these; nothing here schedules, unlike datatransport's initializer.
     */
    public JobRescheduler(EventDatabase eventStore, Scheduler scheduler) {
        this.eventStore = eventStore;
        this.scheduler = scheduler;
    }
}
