// Stand-in for protobuf-lite's raw message info (the field layout of a generated message), under the name woZ1ZOzGo2uQSYww2 that the messages use.
package com.android.launcher3;

/** The default instance, the layout string and the field objects of a message. */
public final class woZ1ZOzGo2uQSYww2 {
    public final Object defaultInstance;
    public final String info;
    public final Object[] objects;

    public woZ1ZOzGo2uQSYww2(Object defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}
