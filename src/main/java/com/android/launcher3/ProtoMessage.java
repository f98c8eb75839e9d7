/*
 * Protobuf-lite style message holding a repeated list of ProtoItem. A static block registers the
 * shared default instance, and the runtime asks dynamicMethod for its schema, new instances and
 * builders.
 */
package com.android.launcher3;

public final class ProtoMessage extends GeneratedMessageBase<ProtoMessage, ProtoBuilder>
        implements MessageOrBuilder {

    private static final ProtoMessage DEFAULT_INSTANCE = new ProtoMessage();

    private int bitField0;
    private int syntaxValue = 1;
    /**
     * Starts on the shared empty list, so every new message shares it until items are added.
     */
    private ProtoList<ProtoItem> items = (ProtoList<ProtoItem>) (ProtoList) ProtoArrayList.EMPTY_LIST;

    public static ProtoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        // Must run after DEFAULT_INSTANCE is built, so the registry never sees a null default.
        GeneratedMessageBase.register(ProtoMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int methodId, Object firstArg, Object secondArg) {
        // Ids are one-based; for example, id 4 becomes case 3 and returns a fresh message.
        switch (methodId - 1) {
            case 0:
                // Marks the message as always initialized, since no field is required.
                return (byte) 1;
            case 1:
                break;
            case 2:
                // The field layout table pairs the encoded schema with the verifier and element
                // class for the repeated field.
                Object[] objects = new Object[]{
                        "",
                        "", ProtoFieldType.VERIFIER,
                        "",
                        ProtoItem.class
                };
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ProtoMessage();
            case 4:
                return new ProtoBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                break;
        }
        // Ids with no matching case, and case 1, return null.
        return null;
    }
}
