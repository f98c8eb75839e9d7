// Stand-in for a protobuf-lite's generated builder that the messages make as LauncherProtoBuilder (their generated classes are not complete).
package com.android.launcher3;

/** Builds a message. */
public final class LauncherProtoBuilder {
    public LauncherProtoBuilder(Object unused) {
    }
}
