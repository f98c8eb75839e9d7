// Stand-in for OkHttp's pooled connection internals (the real ones are not reachable from outside OkHttp).
package com.android.launcher3;

import java.net.Socket;

/**
 * A connection in a TimerQueue. idleAtNanos is when its last call ended.
 */
public final class PooledConnection {

    public final Socket socket;
    public int allocationCount;
    public long idleAtNanos = Long.MAX_VALUE;

    public PooledConnection(Socket socket) {
        this.socket = socket;
    }
}
