// Stand-in for protobuf-lite's repeated-field array list (protobuf's internals are not served under these names).
package com.android.launcher3;

import java.util.Collection;

/** A repeated field of messages; EMPTY is frozen. */
public class ProtoArrayList<E> extends BaseFieldList<E> implements ProtoFieldList<E>, ProtoList<E> {
    public static final ProtoArrayList<Object> EMPTY = new ProtoArrayList<>();
    public static final ProtoArrayList<Object> EMPTY_LIST = EMPTY;

    static {
        EMPTY.isMutable = false;
    }

    public ProtoArrayList() {
    }

    public ProtoArrayList(Collection<? extends E> from) {
        super(from);
    }

    @Override
    public ProtoFieldList<E> mutableCopy() {
        return new ProtoArrayList<>(this);
    }
}
