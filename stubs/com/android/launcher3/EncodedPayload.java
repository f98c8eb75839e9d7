// Stand-in for datatransport's encoded event payload (not in this build).
package com.android.launcher3;

/**
 * The bytes of an event as its backend encoded them, with the name of that encoding.
 */
public final class EncodedPayload {

    public final DbHelper encoding;
    public final byte[] bytes;

    public EncodedPayload(DbHelper encoding, byte[] bytes) {
        this.encoding = encoding;
        this.bytes = bytes;
    }
}
