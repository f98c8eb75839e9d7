// Stand-in for protobuf-lite's empty repeated field under the name LauncherProto uses.
package com.android.launcher3;

/** Holds the frozen empty repeated field. */
public final class ArrayFieldList {
    public static final ProtoArrayList<Object> EMPTY = ProtoArrayList.EMPTY;
}
