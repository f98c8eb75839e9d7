/*
 * Clears a ContentCache's stored values when observed content changes, then tells each registered
 * CacheListener; the clear runs under cacheLock and the notification loop under the cache object's
 * own monitor.
 */
package com.android.launcher3;

import android.database.ContentObserver;

public final class CacheInvalidatingObserver extends ContentObserver {
    public final ContentCache target;

    public CacheInvalidatingObserver(ContentCache target) {
        // With a null Handler, onChange runs directly on whichever thread delivers the change.
        super(null);
        this.target = target;
    }

    @Override
    public final void onChange(boolean selfChange) {
        ContentCache target = this.target;

        synchronized (target.cacheLock) {
            target.cachedValues = null;
            com.google.android.gms.internal.measurement.m7Ho6rIMZqPBPHypfc8.lM9gdBsqm9lnn68zKaUkFC2vRPNyt.incrementAndGet();
        }

        synchronized (target) {
            for (CacheListener observer : target.listeners) {
                observer.onCacheInvalidated();
            }
        }
    }
}
