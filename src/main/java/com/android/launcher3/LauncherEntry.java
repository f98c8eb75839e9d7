/*
 * A message holding a title, subtitle, weight, scale, timestamp and a nested list of entries. It
 * tracks which scalar fields are set with one presence bit each in bitField: 1 title, 2 subtitle,
 * 4 timestamp, 8 scale, 16 weight. The static setters and clearers take the instance to change and
 * keep the matching bit in step. items starts as the shared EMPTY list and is copied into a
 * mutable list before its first addition. A static block creates and registers the default
 * instance used by newBuilder and clearSubtitle.
 */
package com.android.launcher3;

import java.util.List;
import java.util.Objects;

public final class LauncherEntry extends MessageBase<LauncherEntry, LauncherEntryBuilder> implements MessageOrBuilder {
    private static final LauncherEntry DEFAULT_INSTANCE;
    private int bitField;
    private double weight;
    private float scale;
    private long timestampMillis;
    private String title = "";
    private String subtitle = "";
    /**
     * Shared empty list; it is never modified in place, only replaced by a mutable copy.
     */
    private ProtoFieldList<LauncherEntry> items = (ProtoFieldList<LauncherEntry>) (ProtoFieldList) ProtoArrayList.EMPTY;

    public static void clearSubtitle(LauncherEntry launcherEntry) {
        // -3 is ~2, so only the subtitle bit is cleared, and the text is reset to the default
        // instance's value.
        launcherEntry.bitField &= -3;
        launcherEntry.subtitle = DEFAULT_INSTANCE.subtitle;
    }

    public static void setTitle(LauncherEntry launcherEntry, String value) {
        // A null value throws before any field changes, so the presence bit is never set for a
        // null title.
        Objects.requireNonNull(value);
        launcherEntry.bitField |= 1;
        launcherEntry.title = value;
    }

    public static void addItems(LauncherEntry launcherEntry, LauncherEntry value) {
        // The list is copied first so the shared EMPTY list, or another immutable list, is never
        // modified.
        if (!launcherEntry.items.isMutable()) {
            launcherEntry.items = mutableCopy(launcherEntry.items);
        }
        launcherEntry.items.add(value);
    }

    public static void setSubtitle(LauncherEntry launcherEntry, String value) {
        Objects.requireNonNull(value);
        launcherEntry.bitField |= 2;
        launcherEntry.subtitle = value;
    }

    public static void clearWeight(LauncherEntry launcherEntry) {
        // -17 is ~16, which clears only the weight bit.
        launcherEntry.bitField &= -17;
        launcherEntry.weight = 0.0D;
    }

    public static void setWeight(LauncherEntry launcherEntry, double value) {
        launcherEntry.bitField |= 16;
        launcherEntry.weight = value;
    }

    /**
     * items has no presence bit, so this only swaps the list back to the shared empty one.
     */
    public static void clearItems(LauncherEntry launcherEntry) {
        launcherEntry.items = (ProtoFieldList<LauncherEntry>) (ProtoFieldList) ProtoArrayList.EMPTY;
    }

    public static void addAllItems(LauncherEntry launcherEntry, Iterable values) {
        if (!launcherEntry.items.isMutable()) {
            launcherEntry.items = mutableCopy(launcherEntry.items);
        }
        ProtoLists.addAll(values, launcherEntry.items);
    }

    public static LauncherEntry getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static LauncherEntryBuilder newBuilder() {
        return (LauncherEntryBuilder)DEFAULT_INSTANCE.newBuilderForType();
    }

    public static void clearTimestampMillis(LauncherEntry launcherEntry) {
        // -5 is ~4, which clears only the timestamp bit.
        launcherEntry.bitField &= -5;
        launcherEntry.timestampMillis = 0L;
    }

    public static void setTimestampMillis(LauncherEntry launcherEntry, long value) {
        launcherEntry.bitField |= 4;
        launcherEntry.timestampMillis = value;
    }

    public final long getTimestampMillis() {
        return this.timestampMillis;
    }

    @Override
    public final Object dispatch(int i, Object arg1, Object arg2) {
        // Operation numbers are shifted down by one: 1 returns byte 1, 3 the message info, 4 a new
        // instance, 5 a new builder and 6 the default instance. Both 2 and any other value return
        // null.
        switch (i - 1) {
            case 0:
                return (byte)1;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", "", LauncherEntry.class});
            case 3:
                return new LauncherEntry();
            case 4:
                return new LauncherEntryBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    /**
     * Reports bit 8; nothing here sets or clears that bit.
     */
    public final boolean hasScale() {
        return (this.bitField & 8) != 0;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final float getScale() {
        return this.scale;
    }

    public final boolean hasSubtitle() {
        return (this.bitField & 2) != 0;
    }

    public final boolean hasTitle() {
        return (this.bitField & 1) != 0;
    }

    public final boolean hasWeight() {
        return (this.bitField & 16) != 0;
    }

    public final boolean hasTimestampMillis() {
        return (this.bitField & 4) != 0;
    }

    public final List<LauncherEntry> getItems() {
        return items;
    }

    public final int getItemsCount() {
        return this.items.size();
    }

    public final double getWeight() {
        return this.weight;
    }

    public final String getTitle() {
        return this.title;
    }

    static {
        // The default instance must exist before registration and before any clearSubtitle call
        // reads its subtitle.
        DEFAULT_INSTANCE = new LauncherEntry();
        MessageBase.registerDefaultInstance(LauncherEntry.class, DEFAULT_INSTANCE);
    }
}
