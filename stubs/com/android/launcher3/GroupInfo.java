// Stand-in for the Play services parcelable that GroupInfoCreator makes (its obfuscated internals are not served).
package com.android.launcher3;

/** A group: its kind, size and padding. */
public final class GroupInfo {
    public final int kind;
    public final SizeInfo size;
    public final PaddingInfo padding;

    public GroupInfo(int kind, SizeInfo size, PaddingInfo padding) {
        this.kind = kind;
        this.size = size;
        this.padding = padding;
    }
}
