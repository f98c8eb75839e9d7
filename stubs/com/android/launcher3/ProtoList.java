// Stand-in for protobuf-lite's repeated-field list interface under the name ProtoMessage uses.
package com.android.launcher3;

import java.util.List;

/** A repeated field. */
public interface ProtoList<E> extends List<E> {
}
