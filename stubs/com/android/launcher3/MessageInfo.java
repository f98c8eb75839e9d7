// Stand-in for protobuf-lite's raw message info (the field layout of a generated message), under the name MessageInfo that the messages use.
package com.android.launcher3;

/** The default instance, the layout string and the field objects of a message. */
public final class MessageInfo {
    public final Object defaultInstance;
    public final String info;
    public final Object[] objects;

    public MessageInfo(Object defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}
