// Stand-in for a protobuf-lite's generated builder that the messages make as SettingsProtoBuilder (their generated classes are not complete).
package com.android.launcher3;

/** Builds a SettingsProto. */
public final class SettingsProtoBuilder extends MessageBuilder {
    public SettingsProtoBuilder(Object unused) {
        super(SettingsProto.getDefaultInstance());
    }
}
