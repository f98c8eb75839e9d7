// Stand-in for protobuf-lite's repeated long field list (protobuf's internals are not served under these names).
package com.android.launcher3;

import java.util.Collection;

/** A repeated long field; EMPTY is frozen. */
public final class LongArrayFieldList extends BaseFieldList<Long> implements LongFieldList {
    public static final LongArrayFieldList EMPTY = new LongArrayFieldList();

    static {
        EMPTY.isMutable = false;
    }

    public LongArrayFieldList() {
    }

    public LongArrayFieldList(Collection<Long> from) {
        super(from);
    }
}
