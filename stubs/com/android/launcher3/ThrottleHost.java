// Stand-in for the Play services measurement flag host that ThrottleLimiter refreshes (its obfuscated internals are not served).
package com.android.launcher3;

/** Refreshes the flags before they are read. */
public interface ThrottleHost {
    void refresh();
}
