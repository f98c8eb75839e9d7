// Stand-in for the datatransport synchronization guard (not in this build).
package com.android.launcher3;

/**
 * Runs store work as one critical section.
 */
public interface FontTaskFactory {
}
