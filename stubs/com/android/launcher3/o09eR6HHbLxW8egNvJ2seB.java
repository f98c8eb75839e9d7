// Stand-in for protobuf-lite's obfuscated message-or-builder marker that WorkspaceLayoutProto implements.
package com.android.launcher3;

/** Marks a message or its builder. */
public interface o09eR6HHbLxW8egNvJ2seB {
}
