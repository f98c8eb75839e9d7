/*
 * Message class with name, visibility, enabled and count fields. Which fields are present is
 * tracked in bitField. One default instance is built and registered with the base class when the
 * class loads. The base class calls dynamicMethod with an integer code to ask for the message
 * info, new instances, builders or the default.
 */
package com.android.launcher3;

import java.util.Objects;

public final class ItemSettings extends GeneratedMessageBase<ItemSettings, Builder>
        implements MessageOrBuilder {

    private int bitField;
    private boolean enabled, visible;
    private int count;
    private String name = "";

    private static final ItemSettings DEFAULT_INSTANCE;

    /**
     * Throws NullPointerException for a null name; otherwise it sets presence bit 1 and stores the
     * name.
     */
    public static void setName(ItemSettings itemSettings, String name) {
        Objects.requireNonNull(name);
        itemSettings.bitField |= 1;
        itemSettings.name = name;
    }

    static {
        // The default instance must exist and be registered before any lookup through the base
        // class, hence the static block.
        ItemSettings defaultInstance = new ItemSettings();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageBase.registerDefaultInstance(ItemSettings.class, defaultInstance);
    }

    public static ItemSettings getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg1, Object arg2) {
        // Codes are shifted down by one: code 1 returns byte 1, code 2 and unknown codes return
        // null, 3 returns the message info, 4 a new ItemSettings, 5 a new Builder and 6 the shared
        // default.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                Object[] objects = {
                    "",
                    "",
                    "",
                    "",
                    ""
                };
                return new RawMessageInfo(DEFAULT_INSTANCE,
                        "",
                        objects);
            case 3:
                return new ItemSettings();
            case 4:
                return new Builder(null);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    public final String getName() {
        return this.name;
    }

    public final boolean isVisible() {
        return this.visible;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final int getCount() {
        return this.count;
    }

    public final boolean hasCount() {
        // Presence of count is bit value 8 in bitField, separate from the count value itself.
        return (this.bitField & 8) != 0;
    }

}
