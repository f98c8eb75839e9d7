// Stand-in for the datatransport SQLite event store (not in this build).
package com.android.launcher3;

import java.util.Collections;

/**
 * The store of transport events waiting to be uploaded. Nothing is stored in this build.
 */
public final class EventDatabase {

    /**
     * Turns a query result into a value.
     */
    public interface Transform {
        Object transform(Object obj);
    }

    /**
     * Produces a value, such as an open database, when asked.
     */
    public interface Producer {
        Object produce();
    }

    /**
     * One key and value attached to an event.
     */
    public static final class Metadata {

        public final String key;
        public final String value;

        /**
         * The third argument is not used.
         */
        public Metadata(String key, String value, Object unused) {
            this.key = key;
            this.value = value;
        }

        @Override
        public boolean equals(Object object) {
            if (!(object instanceof Metadata)) {
                return false;
            }
            Metadata other = (Metadata) object;
            return key.equals(other.key) && value.equals(other.value);
        }

        @Override
        public int hashCode() {
            return key.hashCode() * 31 + value.hashCode();
        }
    }

    /**
     * The transport contexts that have events waiting. Without stored events there are none.
     */
    public Iterable<Object> loadActiveContexts() {
        return Collections.emptyList();
    }

    /**
     * Stores an event of a destination for its upload; this build keeps none, so it is dropped.
     */
    public void persist(Object context, TransportEvent event) {
    }
}
