// Stand-in for a protobuf-lite's generated message that the messages hold as PrimaryEntry (its generated class is not in the first commit); EventProto is that message, under the name SwipeStateSnapshot builds it by.
package com.android.launcher3;

/** A nested message: one key's timestamp. */
public interface PrimaryEntry {
}
