// Stand-in for the datatransport SQLite event store helpers (not in this build).
package com.android.launcher3;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

/**
 * Helpers for reading the event database, and the store that an open database and its limits
 * make.
 */
public final class DbUtils {

    /**
     * The encoding of payloads stored without one.
     */
    public static final DbHelper dbHelper = new DbHelper("proto");

    /** Another name of dbHelper. */
    public static final DbHelper DEFAULT_ENCODING = dbHelper;

    /** Turns a database or a cursor into a result. */
    public interface AnimationFinishCallback {
        Object apply(Object o);
    }

    /** The limits of the store. */
    public static final class Config {
        /**
         * Only two limits are held here; datatransport's EventStoreConfig also carries a load
         * batch size, a critical-section wait timeout and an event clean-up age.
         */
        private final long maxStorageSizeInBytes;
        private final int maxBlobByteSizePerRow;

        public Config(long maxStorageSizeInBytes, int maxBlobByteSizePerRow) {
            this.maxStorageSizeInBytes = maxStorageSizeInBytes;
            this.maxBlobByteSizePerRow = maxBlobByteSizePerRow;
        }

        /** The size the database may grow to; no event is stored beyond it. */
        public long maxStorageSizeInBytes() {
            return maxStorageSizeInBytes;
        }

        /** The largest payload kept in the event's own row; larger ones are split into chunks. */
        public int maxBlobByteSizePerRow() {
            return maxBlobByteSizePerRow;
        }
    }

    private final SQLiteDatabase db;
    public final Config config;

    public DbUtils(SQLiteDatabase db, Config config) {
        this.db = db;
        this.config = config;
    }

    public SQLiteDatabase database() {
        return db;
    }

    /** The row id of the context in transport_contexts, or null when it has none yet. */
    public Long getTransportContextId(SQLiteDatabase database, TransportContext context) {
        byte[] extras = context.getExtras();
        String where = "backend_name = ? and priority = ? and extras " + (extras == null ? "is null" : "= ?");
        String[] args = extras == null
                ? new String[] {context.getBackendName(), String.valueOf(PriorityMapping.toInt(context.getPriority()))}
                : new String[] {context.getBackendName(), String.valueOf(PriorityMapping.toInt(context.getPriority())),
                        Base64.encodeToString(extras, 0)};
        Cursor cursor = database.query("transport_contexts", new String[] {"_id"}, where, args, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : null;
        } finally {
            cursor.close();
        }
    }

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

    /** Reads the cursor with the converter, then closes it. */
    public static Object useCursor(Cursor cursor, ResultConverter converter) {
        try {
            return converter.convertResult(cursor);
        } finally {
            cursor.close();
        }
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
