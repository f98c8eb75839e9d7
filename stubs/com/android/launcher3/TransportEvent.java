// Stand-in for the datatransport event (not in this build).
package com.android.launcher3;

import java.util.Map;

/**
 * One event waiting to be sent to its destination.
 */
public abstract class TransportEvent {

    public abstract String transportName();

    public abstract long timestampMillis();

    public abstract long uptimeMillis();

    /** The code the event carries, or null. */
    public abstract Integer code();

    public abstract EncodedPayload encodedPayload();

    /** The keys and values attached to the event. */
    public abstract Map<String, String> metadata();
}
