// Stand-in for protobuf-lite's generated message base under the second name that LauncherEntry uses.
package com.android.launcher3;

/** A generated message. */
public abstract class MessageBase<M, B> extends GeneratedMessageBase<M, B> {
}
