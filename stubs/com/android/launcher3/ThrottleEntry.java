// Stand-in for the Play services measurement entry that ThrottleLimiter collects (its obfuscated internals are not served).
package com.android.launcher3;

/** An entry with a time and a duration, in milliseconds. */
public interface ThrottleEntry {
    long timestamp();

    long duration();
}
