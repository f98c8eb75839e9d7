// Stand-in for the datatransport SQLite event store helpers (not in this build).
package com.android.launcher3;

import android.database.Cursor;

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

    /** Reads a result from a cursor, or from a failure cause. */
    public interface Mapper {
        Object readDatabaseResult(Object o);
    }

    /** Turns a database, a cursor or a failure cause into a result. */
    public interface ResultConverter {
        Object convertResult(Object o);
    }

    /** Reads the cursor with the mapper, then closes it. */
    public static Object readAll(Cursor cursor, Mapper mapper) {
        try {
            return mapper.readDatabaseResult(cursor);
        } finally {
            cursor.close();
        }
    }
}
