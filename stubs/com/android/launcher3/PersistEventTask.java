// Stand-in for the datatransport persist step of the default scheduler (not in this build).
package com.android.launcher3;

/**
 * Stores the event and schedules the first upload attempt of its destination, as one critical
 * section of the event store.
 */
public final class PersistEventTask implements FontTaskFactory.CriticalSection {
    public final EventScheduler scheduler;
    public final TransportRequest request;
    public final TransportEvent event;

    public PersistEventTask(EventScheduler scheduler, TransportRequest request, TransportEvent event) {
        this.scheduler = scheduler;
        this.request = request;
        this.event = event;
    }

    @Override
    public Object execute() {
        scheduler.eventStore.persist(request, event);
        scheduler.workScheduler.schedule(request, 1);
        return null;
    }
}
