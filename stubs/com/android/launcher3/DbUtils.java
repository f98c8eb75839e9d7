// Stand-in for the datatransport SQLite event store helpers (not in this build).
package com.android.launcher3;

/**
 * Helpers for reading the event database.
 */
public final class DbUtils {

    /**
     * The encoding of payloads stored without one.
     */
    public static final DbHelper dbHelper = new DbHelper("proto");

    /**
     * Turns a cursor, or a value read from one, into a result.
     */
    public interface CursorConverter {
        Object convert(Object obj);
    }
}
