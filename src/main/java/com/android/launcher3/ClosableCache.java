/*
 * A string-keyed cache in which the first item stored under a key wins, and later callers get that
 * item back. Once closed is set, any Closeable value handed out is closed before it is returned.
 */
package com.android.launcher3;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public abstract class ClosableCache {
    public final Map<String, Object> map = new HashMap<>();

    public volatile boolean closed = false;

    public <T> T getOrPut(String key, T item) {
        T value;
        // Holding the map's lock makes the lookup and the insert one atomic step, so two threads
        // with the same key both get the same stored item.
        synchronized (map) {
            Object existing = map.get(key);
            if (existing == null) {
                map.put(key, item);
            }
            //noinspection unchecked
            value = (T) existing;
        }

        // With no earlier entry, the caller's own item is returned, and it is now the stored one.
        if (value == null) {
            value = item;
        }

        // closed is read outside the lock, and volatile makes a close from another thread visible
        // here. A value closed this way stays in the map and is still returned.
        if (closed && value instanceof Closeable) {
            try {
                //noinspection RedundantCast
                ((Closeable) value).close();
            } catch (IOException e) {
                // Wraps a failed close in an unchecked exception, because getOrPut declares no
                // IOException.
                throw new RuntimeException(e);
            }
        }
        return value;
    }


    // Hook for subclasses; does nothing by default.
    public void close() {
    }
}
