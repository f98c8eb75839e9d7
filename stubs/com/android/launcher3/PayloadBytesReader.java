// Stand-in for datatransport's SQLite event store payload reader (not in this build): the reader is the store's own converter.
package com.android.launcher3;

public final class PayloadBytesReader {

    /** Joins the bytes of an event's payload chunks, read in order, into one payload. */
    public static final DbUtils.ResultConverter INSTANCE = new MultiTypeHandler(3);
}
