// Stand-in for the datatransport synchronization guard (not in this build).
package com.android.launcher3;

/**
 * Runs store work as one critical section.
 */
public interface FontTaskFactory {
    /** Work on the store that must not overlap with other such work; its result is handed back. */
    interface CriticalSection {
        Object execute();
    }

    Object run(CriticalSection section);
}
