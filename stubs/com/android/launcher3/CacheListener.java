// Stand-in for the Play services measurement cache listener (its obfuscated internals are not served).
package com.android.launcher3;

/** Hears that a cache was cleared. */
public interface CacheListener {
    void onCacheInvalidated();
}
