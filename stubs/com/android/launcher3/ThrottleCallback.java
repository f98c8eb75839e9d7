// Stand-in for the Play services measurement callback that ThrottleLimiter keeps (its obfuscated internals are not served).
package com.android.launcher3;

/** Told about a throttled batch. */
public interface ThrottleCallback {
}
