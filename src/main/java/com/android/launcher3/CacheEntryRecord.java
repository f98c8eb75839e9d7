/*
 * Holds one cached entry's name, hash, modification time, compression and offset; only the dirty
 * flag can change after construction.
 */
package com.android.launcher3;

public final class CacheEntryRecord {
    public final String hash;
    public final long lastModified;
    public final String name;
    public final long offset;
    public boolean dirty;
    public final boolean compressed;

    /**
     * Short form for an uncompressed entry that starts at offset zero.
     */
    public CacheEntryRecord(String fname, String hash, long lastModified) {
        this(fname, hash, lastModified, false, 0L);
    }

    public CacheEntryRecord(String fname, String hash, long lastModified, boolean compressed, long offset) {
        this.name = fname;
        this.hash = hash;
        this.lastModified = lastModified;
        // New records always start clean, and callers mark them dirty themselves.
        this.dirty = false;
        this.compressed = compressed;
        this.offset = offset;
    }
}
