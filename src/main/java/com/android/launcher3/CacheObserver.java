package com.android.launcher3;

/**
 * Watches an image cache. CommonRecyclerViewBinding takes it for kind 1, which no method there
 * reads.
 */
public interface CacheObserver {
}
