// Stand-in for the Play services measurement protobuf message that SwipeStateSnapshot builds for one key's event history (its generated class is not in the first commit); LauncherProto holds it as SecondaryEntry.
package com.android.launcher3;

/** One key and its event timestamps. */
public final class EventListProto extends GeneratedMessageBase<EventListProto, MessageBuilder> implements SecondaryEntry {
    private static final EventListProto DEFAULT_INSTANCE = new EventListProto();
    private int key;
    private LongFieldList values = LongArrayFieldList.EMPTY;

    public static MessageBuilder newBuilder() {
        return new MessageBuilder(DEFAULT_INSTANCE);
    }

    public static void setKey(EventListProto proto, int key) {
        proto.key = key;
    }

    public static void addAllValues(EventListProto proto, Iterable<Long> values) {
        if (!((BaseFieldList<Long>) proto.values).isMutable) {
            proto.values = GeneratedMessageBase.mutableLongCopy(proto.values);
        }
        Lists.addAll(values, proto.values);
    }

    @Override
    public Object dispatch(int method, Object arg1, Object arg2) {
        return method == 4 ? new EventListProto() : null;
    }
}
