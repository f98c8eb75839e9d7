// Stand-in for datatransport's SQLite event store readers (not in this build): the readers are the store's own mappers.
package com.android.launcher3;

public final class SQLiteReaders {

    /** Reads each row of transport_contexts (_id, backend_name, priority, extras) into a TransportContext. */
    public static final DbUtils.Mapper TRANSPORT_CONTEXT_READER = ModeDispatcher.MODE_3;
}
