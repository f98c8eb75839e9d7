// Stand-in for the datatransport synchronization guard (not in this build).
package com.android.launcher3;

/**
 * Runs work that must not overlap with other work on the event store.
 */
public final class CriticalSectionGuard {

    /**
     * The work to run; its result is handed back to the caller.
     */
    public interface CriticalSection {
        Object produce();
    }
}
