// Stand-in for a protobuf-lite's generated message that the messages hold as ProtoItem (its generated class is not in the first commit).
package com.android.launcher3;

/** A nested message. */
public final class ProtoItem {
}
