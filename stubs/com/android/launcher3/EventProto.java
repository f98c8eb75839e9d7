// Stand-in for the Play services measurement protobuf message that SwipeStateSnapshot builds for one stored timestamp (its generated class is not in the first commit); LauncherProto holds it as PrimaryEntry.
package com.android.launcher3;

/** One key and its timestamp. */
public final class EventProto extends GeneratedMessageBase<EventProto, MessageBuilder> implements PrimaryEntry {
    private static final EventProto DEFAULT_INSTANCE = new EventProto();
    private int key;
    private long timestamp;

    public static MessageBuilder newBuilder() {
        return new MessageBuilder(DEFAULT_INSTANCE);
    }

    public static void setKey(EventProto proto, int key) {
        proto.key = key;
    }

    public static void setTimestamp(EventProto proto, long timestamp) {
        proto.timestamp = timestamp;
    }

    @Override
    public Object dispatch(int method, Object arg1, Object arg2) {
        return method == 4 ? new EventProto() : null;
    }
}
