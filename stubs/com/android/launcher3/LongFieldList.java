// Stand-in for protobuf-lite's repeated long field interface (protobuf's internals are not served under these names).
package com.android.launcher3;

import java.util.List;

/** A repeated long field. */
public interface LongFieldList extends List<Long> {
}
