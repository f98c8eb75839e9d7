// Stand-in for the obfuscated OkHttp HTTP/2 connection internals that FormattedError names (okhttp 3.14.9 has other names).
package com.android.launcher3;

/** A connection that tells its listener of events. */
public class Connection {
    public Listener listener;

    /** Listens to a connection's events. */
    public interface Listener {
        void onEvent(Connection connection);
    }

    /** Works for a connection. */
    public static class Worker {
        public Connection this$0;
    }
}
