// Stand-in for a protobuf-lite's generated builder that the messages make as LauncherProtoBuilder (their generated classes are not complete).
package com.android.launcher3;

/** Builds a LauncherProto. */
public final class LauncherProtoBuilder extends MessageBuilder {
    public LauncherProtoBuilder(Object unused) {
        super(LauncherProto.getDefaultInstance());
    }
}
