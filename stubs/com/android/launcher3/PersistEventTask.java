// Stand-in for the datatransport persist step of the default scheduler (not in this build).
package com.android.launcher3;

/**
 * Stores the event and schedules the first upload attempt of its destination, as one critical
 * section of the event store: KindedHandler's kind 2 for the request's context.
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
        return new KindedHandler(scheduler, (TransportContext) request, event).execute();
    }
}
