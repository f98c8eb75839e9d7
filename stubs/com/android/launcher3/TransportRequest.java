// Stand-in for the datatransport destination that TransportContext implements (not in this build).
package com.android.launcher3;

/**
 * Where events go: the name of the backend that sends them.
 */
public interface TransportRequest {
    String getBackendName();
}
