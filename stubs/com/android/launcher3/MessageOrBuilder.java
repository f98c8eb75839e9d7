// Stand-in for protobuf-lite's message-or-builder marker (protobuf's internals are not served under these names).
package com.android.launcher3;

/** Marks a message or its builder. */
public interface MessageOrBuilder {
}
