// Stand-in for the datatransport backend (not in this build).
package com.android.launcher3;

/**
 * Sends the events of one destination; before an event is stored it may add what it needs.
 */
public interface EventBackend {
    TransportEvent prepare(TransportEvent event);
}
