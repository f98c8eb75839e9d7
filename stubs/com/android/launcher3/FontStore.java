// Stand-in for the datatransport backend registry (not in this build).
package com.android.launcher3;

/**
 * Finds the transport backend that events of a given destination are sent with.
 */
public interface FontStore {
    /** The backend of the named destination, or null when none is registered. */
    EventBackend get(String backendName);
}
