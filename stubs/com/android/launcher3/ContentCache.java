// Stand-in for the Play services measurement content-provider cache (its obfuscated internals are not served).
package com.android.launcher3;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Cached values of a content provider, cleared when the provider changes. */
public class ContentCache {
    public final Object cacheLock = new Object();
    public volatile Map<String, String> cachedValues;
    public final List<CacheListener> listeners = new ArrayList<>();
}
