// Stand-in for OkHttp's connection pool internals (the real ones are not reachable from outside OkHttp).
package com.android.launcher3;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * A pool of connections kept open for reuse. Idle connections are closed after keepAliveDurationNs,
 * or sooner when more than maxIdleConnections are idle. cleanupRunning is true while a cleanup
 * task runs.
 */
public final class TimerQueue {

    public final Deque<PooledConnection> connections = new ArrayDeque<>();
    public final int maxIdleConnections;
    public final long keepAliveDurationNs;
    public boolean cleanupRunning;

    public TimerQueue(int maxIdleConnections, long keepAliveDurationNs) {
        this.maxIdleConnections = maxIdleConnections;
        this.keepAliveDurationNs = keepAliveDurationNs;
    }

    /**
     * The number of calls that use the connection; 0 means it is idle.
     */
    public int pruneAndGetAllocationCount(PooledConnection connection, long now) {
        // Returns the stored count as it is; OkHttp's pool first drops calls that were leaked and
        // never closed.
        return connection.allocationCount;
    }
}
