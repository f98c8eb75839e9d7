// Stand-in for datatransport's stored event (not in this build).
package com.android.launcher3;

/**
 * An event in the store: its row id, its destination and the event.
 */
public final class PersistedEvent {

    public final long id;
    public final TransportContext transportContext;
    public final TransportEvent event;

    public PersistedEvent(long id, TransportContext transportContext, TransportEvent event) {
        this.id = id;
        this.transportContext = transportContext;
        this.event = event;
    }
}
