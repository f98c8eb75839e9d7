/*
 * A mutable record that is filled in while a font's table directory is read.
 */
package com.android.launcher3;

/**
 * One entry of a font's table directory: the four-byte tag, where the table starts, and the value
 * stored after the start.
 */
public final class TableRecord {
    /**
     * Always four bytes, filled in place by whoever reads the entry.
     */
    public final byte[] tag = new byte[4];
    public int offset;
    public long checksum;

    public TableRecord() {
    }

    public TableRecord(long checksum, int offset) {
        this.checksum = checksum;
        this.offset = offset;
    }
}
