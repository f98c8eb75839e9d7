// Stand-in for the datatransport event (not in this build).
package com.android.launcher3;

/**
 * One event waiting to be sent to its destination.
 */
public abstract class TransportEvent {
}
