// Stand-in for the obfuscated shutdown service interface that NoOpShutdownService implements (its library is not served).
package com.android.launcher3;

/** A service that may be shut down. */
public interface Shutdownable {
    boolean canShutdown();

    void shutdown();
}
