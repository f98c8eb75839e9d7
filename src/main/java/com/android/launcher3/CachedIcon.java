package com.android.launcher3;

/** An icon kept in memory for a package (see IconCache): an icon cache entry. */
public class CachedIcon extends ItemInfoHolder.CacheEntry {
}
