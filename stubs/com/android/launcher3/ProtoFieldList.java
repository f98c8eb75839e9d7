// Stand-in for protobuf-lite's repeated-field list interface (protobuf's internals are not served under these names).
package com.android.launcher3;

import java.util.List;

/** A repeated field that may be frozen; a mutable copy can be made. */
public interface ProtoFieldList<E> extends List<E> {
    boolean isMutable();

    boolean isModifiable();

    ProtoFieldList<E> mutableCopy();
}
