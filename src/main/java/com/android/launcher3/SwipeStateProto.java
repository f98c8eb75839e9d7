/*
 * Static helpers that map the SwipeState field names onto SettingsProto's builder and setters.
 */
package com.android.launcher3;

/**
 * The name under which SwipeStateSnapshot builds its proto: SettingsProto is that message, with the index as its count,
 * the fresh flag as enabled, the stored detail as its optional secondary value and the built flags, timestamps and
 * history as its primary value.
 */
public interface SwipeStateProto {

    static MessageBuilder newBuilder() {
        return SettingsProto.newBuilder();
    }

    /**
     * Each setter casts the proto to SettingsProto, so passing any other implementation throws
     * ClassCastException.
     */
    static void setIndex(SwipeStateProto proto, int index) {
        SettingsProto.setCount((SettingsProto) proto, index);
    }

    static void setFresh(SwipeStateProto proto, boolean fresh) {
        SettingsProto.setEnabled((SettingsProto) proto, fresh);
    }

    static void setDetail(SwipeStateProto proto, LauncherProto detail) {
        SettingsProto.setSecondaryValue((SettingsProto) proto, detail);
    }

    static void setDetailValue(SwipeStateProto proto, LauncherProto value) {
        SettingsProto.setPrimaryValue((SettingsProto) proto, value);
    }
}
