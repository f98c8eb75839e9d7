/*
 * A map key for font tables that is compared only by its tag string, with two shared keys for the
 * end of the directory and for the naming table.
 */
package com.android.launcher3;

/**
 * The key a font table is indexed by: its tag. Two keys with the same tag are equal.
 */
public final class TableTag {
    /** The key of the position right after the table directory; no four-byte tag matches it. */
    public static final TableTag tableKey = new TableTag("table directory", null);
    /** The naming table. */
    public static final TableTag nameTag = new TableTag("name", null);

    public final String tag;

    /**
     * The second argument is not used.
     */
    public TableTag(String tag, Object unused) {
        this.tag = tag;
    }

    @Override
    public boolean equals(Object other) {
        // equals and hashCode both use tag alone, so keys built separately for the same tag find
        // the same map entry; a key with a null tag throws NullPointerException when hashed or
        // when it is the other object compared.
        return other instanceof TableTag && ((TableTag) other).tag.equals(tag);
    }

    @Override
    public int hashCode() {
        return tag.hashCode();
    }
}
