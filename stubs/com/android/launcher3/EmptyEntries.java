// Stand-in for protobuf-lite's empty entry set of the small sorted map (protobuf's internals are not served under these names).
package com.android.launcher3;

import java.util.Collections;
import java.util.Map;

/** No entries. */
public final class EmptyEntries {
    public static final Iterable<Map.Entry> ITERABLE = Collections.emptySet();
}
