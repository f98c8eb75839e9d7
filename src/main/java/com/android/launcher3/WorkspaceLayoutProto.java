/*
 * Protobuf-lite style message holding a version, flags and repeated lists of pages and items. Both
 * lists start as a shared empty list and are replaced by a mutable copy before the first in-place
 * set, so the shared list is not written. The dispatch method answers the runtime's numbered
 * requests, and the static block registers the default instance.
 */
package com.android.launcher3;

import java.util.List;

public final class WorkspaceLayoutProto extends GeneratedMessageBase<WorkspaceLayoutProto, Builder> implements o09eR6HHbLxW8egNvJ2seB {
    private static final WorkspaceLayoutProto DEFAULT_INSTANCE = new WorkspaceLayoutProto();
    private int bitField0_;
    private int version_;
    private boolean flag_;
    private boolean secondaryFlag_;
    /**
     * Shared immutable empty list; setPage and setItem copy it before writing.
     */
    private ProtoFieldList<PageInfo> pages_ = (ProtoFieldList<PageInfo>) (ProtoFieldList) ProtoArrayList.EMPTY;
    private ProtoFieldList<LayoutItem> items_ = (ProtoFieldList<LayoutItem>) (ProtoFieldList) ProtoArrayList.EMPTY;

    static {
        GeneratedMessageBase.registerDefaultInstance(WorkspaceLayoutProto.class, DEFAULT_INSTANCE);
    }

    public static void setItem(WorkspaceLayoutProto instance, int index, LayoutItem value) {
        ProtoFieldList<LayoutItem> items = instance.items_;
        if (!items.isMutable()) {
            instance.items_ = GeneratedMessageBase.mutableCopy(items);
        }
        // set replaces an existing element, so the index must be within the current size.
        instance.items_.set(index, value);
    }

    public static void setPage(WorkspaceLayoutProto instance, int index, PageInfo value) {
        ProtoFieldList<PageInfo> pages = instance.pages_;
        if (!pages.isMutable()) {
            instance.pages_ = GeneratedMessageBase.mutableCopy(pages);
        }
        instance.pages_.set(index, value);
    }

    public static WorkspaceLayoutProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dispatch(int op, Object a, Object b) {
        // Op codes are 1-based: 1 returns 1, 3 builds an object from the default instance and a
        // field table, 4 a new message, 5 a builder and 6 the default instance; 2 and unknown
        // codes return null.
        switch (op - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                return new woZ1ZOzGo2uQSYww2(DEFAULT_INSTANCE, "", new Object[]{"", "", "", PageInfo.class, "", LayoutItem.class, "", ""});
            case 3:
                return new WorkspaceLayoutProto();
            case 4:
                return new Builder(null);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    /**
     * Returns the backing list itself; if that list was still immutable, a later setPage swaps in
     * a copy, so a reference returned earlier does not see the change.
     */
    public final List<PageInfo> getPagesList() {
        return this.pages_;
    }

    public final int getPagesCount() {
        return this.pages_.size();
    }

    /**
     * Presence is read from bit 0 of bitField0_.
     */
    public final boolean hasFlags() {
        return (this.bitField0_ & 1) != 0;
    }

    public final int getItemsCount() {
        return this.items_.size();
    }

    public final PageInfo getPage(int index) {
        return this.pages_.get(index);
    }

    public final LayoutItem getItem(int index) {
        return this.items_.get(index);
    }

    public final int getVersion() {
        return this.version_;
    }

    public final List<LayoutItem> getItemsList() {
        return this.items_;
    }
}
