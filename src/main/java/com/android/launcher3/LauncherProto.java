/*
 * Message class in the style of protobuf lite with two repeated message fields (PrimaryEntry and
 * SecondaryEntry) and two repeated long fields. Each list starts as a shared, unmodifiable EMPTY
 * list. The static add, remove and clear helpers replace a field with a modifiable copy before
 * changing it, or reset it to EMPTY. As a result, the shared empty list and any list that is still
 * shared are never changed in place. The static initializer creates the single default instance
 * and registers it with GeneratedMessageBase. newBuilder and dynamicMethod both use that instance.
 */
package com.android.launcher3;

import java.util.List;

public final class LauncherProto extends GeneratedMessageBase<LauncherProto, LauncherProtoBuilder> implements MessageOrBuilder {
    /**
     * Created and registered once in the static block. Every call to getDefaultInstance,
     * getInstance, newBuilder and case 5 of dynamicMethod returns or uses it.
     */
    private static final LauncherProto DEFAULT_INSTANCE;
    private ProtoFieldList<PrimaryEntry> messagesA = (ProtoFieldList) ArrayFieldList.EMPTY;
    private ProtoFieldList<SecondaryEntry> messagesB = (ProtoFieldList) ArrayFieldList.EMPTY;
    private LongFieldList longValuesA = LongArrayFieldList.EMPTY;
    private LongFieldList longValuesB = LongArrayFieldList.EMPTY;

    public static LauncherProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static LauncherProto getInstance() {
        return DEFAULT_INSTANCE;
    }

    public final int getLongValuesACount() {
        return this.longValuesA.size();
    }

    /**
     * Returns the field's own list rather than a copy. It may be the shared EMPTY list.
     */
    public final List<Long> getLongValuesBList() {
        return this.longValuesB;
    }

    public final int getLongValuesBCount() {
        return this.longValuesB.size();
    }

    public final SecondaryEntry getMessagesB(int index) {
        return (SecondaryEntry) this.messagesB.get(index);
    }

    public final List<SecondaryEntry> getMessagesBList() {
        return this.messagesB;
    }

    public final int getMessagesBCount() {
        return this.messagesB.size();
    }

    public final PrimaryEntry getMessagesA(int index) {
        return (PrimaryEntry) this.messagesA.get(index);
    }

    public final List<PrimaryEntry> getMessagesAList() {
        return this.messagesA;
    }

    public final int getMessagesACount() {
        return this.messagesA.size();
    }

    public final List<Long> getLongValuesAList() {
        return this.longValuesA;
    }

    /**
     * The switch works on i - 1. For example, i = 4 reaches case 3 and returns a new empty
     * message, and i = 6 reaches case 5 and returns the default instance. Both i = 2 and any value
     * outside 1 to 6 return null.
     */
    @Override
    public final Object dynamicMethod(int i, Object obj, Object obj2) {
        switch (i - 1) {
            case 0:
                // A byte value of 1 is returned for i = 1.
                return (byte) 1;
            case 2:
                // The object array names the two entry classes that the message info pairs with
                // the repeated message fields.
                Object[] objArr = new Object[]{"", "", "", PrimaryEntry.class, "", SecondaryEntry.class};
                LauncherProto defaultInstance = DEFAULT_INSTANCE;
                return new RawMessageInfo(defaultInstance, "", objArr);
            case 3:
                return new LauncherProto();
            case 4:
                // The builder is created with a null argument.
                return new LauncherProtoBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    /**
     * The mutable-copy check must run before adding, because the field may still point at the
     * shared EMPTY list, and that list must stay empty for every message.
     */
    public static void addAllMessagesB(LauncherProto launcherProto, Iterable iterable) {
        ProtoFieldList messagesB = launcherProto.messagesB;
        if (!messagesB.isModifiable()) {
            launcherProto.messagesB = GeneratedMessageBase.mutableCopy(messagesB);
        }
        Lists.addAll(iterable, launcherProto.messagesB);
    }

    public static void addAllMessagesA(LauncherProto launcherProto, Iterable iterable) {
        ProtoFieldList messagesA = launcherProto.messagesA;
        if (!messagesA.isModifiable()) {
            launcherProto.messagesA = GeneratedMessageBase.mutableCopy(messagesA);
        }
        Lists.addAll(iterable, launcherProto.messagesA);
    }

    /**
     * The long lists are tested through the isMutable flag of BaseFieldList rather than through
     * isModifiable(), and they are copied with mutableLongCopy.
     */
    public static void addAllLongValuesA(LauncherProto launcherProto, Iterable iterable) {
        LongFieldList longFieldList = launcherProto.longValuesA;
        if (!((BaseFieldList) longFieldList).isMutable) {
            launcherProto.longValuesA = GeneratedMessageBase.mutableLongCopy(longFieldList);
        }
        Lists.addAll(iterable, launcherProto.longValuesA);
    }

    public static void addAllLongValuesB(LauncherProto launcherProto, Iterable iterable) {
        LongFieldList longFieldList = launcherProto.longValuesB;
        if (!((BaseFieldList) longFieldList).isMutable) {
            launcherProto.longValuesB = GeneratedMessageBase.mutableLongCopy(longFieldList);
        }
        Lists.addAll(iterable, launcherProto.longValuesB);
    }

    /**
     * Copies the list first if needed, then removes the entry at index i, so i must be a valid
     * position in the list.
     */
    public static void removeMessageA(LauncherProto launcherProto, int i) {
        ProtoFieldList protoFieldList = launcherProto.messagesA;
        if (!protoFieldList.isModifiable()) {
            launcherProto.messagesA = GeneratedMessageBase.mutableCopy(protoFieldList);
        }
        launcherProto.messagesA.remove(i);
    }

    public static void removeMessageB(LauncherProto launcherProto, int i) {
        ProtoFieldList protoFieldList = launcherProto.messagesB;
        if (!protoFieldList.isModifiable()) {
            launcherProto.messagesB = GeneratedMessageBase.mutableCopy(protoFieldList);
        }
        launcherProto.messagesB.remove(i);
    }

    /**
     * Clears by pointing the field back at the shared EMPTY list rather than emptying the current
     * list. Any list returned earlier by a getter keeps its elements.
     */
    public static void clearLongValuesA(LauncherProto launcherProto) {
        launcherProto.longValuesA = LongArrayFieldList.EMPTY;
    }

    public static void clearLongValuesB(LauncherProto launcherProto) {
        launcherProto.longValuesB = LongArrayFieldList.EMPTY;
    }

    public static LauncherProtoBuilder newBuilder() {
        return (LauncherProtoBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    static {
        // The instance must be assigned to DEFAULT_INSTANCE before it is registered, so the
        // registered object and the one the getters return are the same.
        LauncherProto launcherProto = new LauncherProto();
        DEFAULT_INSTANCE = launcherProto;
        GeneratedMessageBase.registerDefaultInstance(LauncherProto.class, launcherProto);
    }
}
