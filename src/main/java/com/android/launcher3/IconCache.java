/*
 * Keeps one shared LRU cache of up to 20 icons keyed by package name; put ignores a null key.
 */
package com.android.launcher3;

import androidx.collection.LruCache;

public class IconCache {
    public static final IconCache INSTANCE = new IconCache();
    public final LruCache<String, CachedIcon> cache = new LruCache<>(20);

    public void put(String packageName, CachedIcon icon) {
        if (packageName == null) return;
        cache.put(packageName, icon);
    }
}
