// Stand-in for the obfuscated guard that InstanceCache asks (Play services measurement internals are not served).
package com.android.launcher3;

/** Tells whether caches may be made now. */
public final class CacheGuard {
    public static boolean isBlocked() {
        return false;
    }
}
