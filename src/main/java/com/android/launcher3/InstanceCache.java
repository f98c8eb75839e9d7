/*
 * Keeps a process-wide map from string key to InstanceCache, guarded by the class lock, so each
 * key maps to at most one shared instance.
 */
package com.android.launcher3;

import android.content.Context;
import android.os.StrictMode;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import java.util.Map;
import java.util.Objects;

public final class InstanceCache implements ValueSource {
    public static final Map<String, InstanceCache> INSTANCES = new ArrayMap<>();

    @Override
    public final Object get(String sharedPreferences) {
        throw null;
    }

    /**
     * Synchronized on the class, the same lock getInstance takes, so clearing and lookup never
     * interleave.
     */
    public static synchronized void clearAll() {

        for (InstanceCache remove : ((ArrayMap<String, InstanceCache>) INSTANCES).values()) {
            Objects.requireNonNull(remove);

            throw null;
        }

        ((SimpleArrayMap<String, InstanceCache>) INSTANCES).clear();
    }

    /**
     * Checks CacheGuard.isBlocked before taking the class lock; a key that is already present
     * returns the same instance on every call.
     */
    public static InstanceCache getInstance(Context context, String persistence) {
        if (CacheGuard.isBlocked()) {
            throw null;
        } else {
            synchronized (InstanceCache.class) {
                InstanceCache instance = ((SimpleArrayMap<String, InstanceCache>) INSTANCES).get(persistence);
                if (instance != null) {
                    return instance;
                }

                // Disk reads are permitted on this thread for the creation step, and the finally
                // restores the previous StrictMode policy whether or not that step throws.
                StrictMode.ThreadPolicy allowDiskReads = StrictMode.allowThreadDiskReads();

                try {
                    throw null;
                } finally {
                    StrictMode.setThreadPolicy(allowDiskReads);
                }
            }
        }
    }
}
