/*
 * Message type with two LauncherProto values, a boolean and an int, each tracked by a bit in
 * presenceBits. The static setters write a value and set its bit, and the has methods test that
 * bit. The getters for the two LauncherProto values return the LauncherProto default instance when
 * unset. The getters for the boolean and the int return false or 0. The dispatch method answers
 * GeneratedMessageBase's numbered requests.
 */
package com.android.launcher3;

public final class SettingsProto
        extends GeneratedMessageBase<SettingsProto, SettingsProtoBuilder>
        implements MessageOrBuilder, SwipeStateProto {
    /**
     * Created and registered with GeneratedMessageBase in the static block below, before any other
     * use of the class.
     */
    private static final SettingsProto DEFAULT_INSTANCE;

    static {
        SettingsProto instance = new SettingsProto();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageBase.registerDefaultInstance(SettingsProto.class, instance);
    }

    private LauncherProto primaryValue;

    private LauncherProto secondaryValue;

    private boolean enabled;
    /**
     * Presence bits: 1 for count, 2 for primaryValue, 4 for secondaryValue, 8 for enabled. After
     * setCount and setEnabled the value is 9.
     */
    private int presenceBits;
    private int count;

    public static void setSecondaryValue(SettingsProto proto, LauncherProto value) {
        proto.secondaryValue = value;
        // The bit stays set even if value is null, so hasSecondaryValue can be true while the
        // getter returns the default.
        proto.presenceBits |= (1 << 2);
    }

    public static SettingsProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static SettingsProtoBuilder newBuilder() {
        return (SettingsProtoBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setEnabled(SettingsProto proto, boolean enabled) {
        proto.presenceBits |= (1 << 3);
        proto.enabled = enabled;
    }

    public static void setCount(SettingsProto proto, int num) {
        proto.presenceBits |= 1;
        proto.count = num;
    }

    public static void setPrimaryValue(SettingsProto proto, LauncherProto value) {
        proto.primaryValue = value;
        proto.presenceBits |= (1 << 1);
    }

    public final LauncherProto getPrimaryValue() {
        LauncherProto value = primaryValue;
        if (value == null) value = LauncherProto.getDefaultInstance();
        return value;
    }

    public final boolean hasEnabled() {
        return (this.presenceBits & (1 << 3)) != 0;
    }

    @Override
    public final Object dispatch(int i, Object obj, Object obj2) {
        // The switch is on i - 1. For example, i = 1 gives byte 1, i = 3 a new MessageInfo, i = 4
        // a fresh instance, i = 5 a builder and i = 6 the default instance. The value i = 2, and
        // any value below 1 or above 6, returns null.
        switch ((((i) - 1))) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {"", "", "", "", ""};
                SettingsProto defaultInstance = SettingsProto.DEFAULT_INSTANCE;

                MessageInfo info = new MessageInfo
                        (defaultInstance, "", objArr);
                return info;
            case 3:
                return new SettingsProto();
            case 4:
                return new SettingsProtoBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    /**
     * Returns false when never set, so use hasEnabled to tell an unset value from an explicit
     * false.
     */
    public final boolean getEnabled() {
        return this.enabled;
    }

    public final boolean hasCount() {
        return (presenceBits & 1) != 0;
    }

    public final LauncherProto getSecondaryValue() {
        LauncherProto value = this.secondaryValue;
        if (value == null) value = LauncherProto.getDefaultInstance();
        return value;
    }

    /**
     * Returns 0 when never set, so check hasCount first.
     */
    public final int getCount() {
        return this.count;
    }

    public final boolean hasSecondaryValue() {
        return (presenceBits & (1 << 2)) != 0;
    }
}
