// Stand-in for the datatransport default scheduler (not in this build).
package com.android.launcher3;

import java.util.logging.Logger;

/**
 * Hands each event to the backend of its destination and has it persisted and its upload
 * scheduled under the store's guard.
 */
public final class EventScheduler {
    public static final Logger LOGGER = Logger.getLogger(EventScheduler.class.getName());

    public final FontStore backendRegistry;
    public final FontTaskFactory eventGuard;
    public final EventDatabase eventStore;
    public final JobRescheduler.Scheduler workScheduler;

    public EventScheduler(FontStore backendRegistry, FontTaskFactory eventGuard, EventDatabase eventStore,
            JobRescheduler.Scheduler workScheduler) {
        this.backendRegistry = backendRegistry;
        this.eventGuard = eventGuard;
        this.eventStore = eventStore;
        this.workScheduler = workScheduler;
    }
}
