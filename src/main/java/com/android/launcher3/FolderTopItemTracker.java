/*
 * Caches the folder item that sorts first by position, computing it lazily and dropping it
 * whenever the folder reports a contents change. The constructor registers the tracker as a folder
 * listener, and onContentsChanged is the only callback that clears the cache, so the next
 * getFirstItem call scans the contents again with Folder.ITEM_POS_COMPARATOR.
 */
package com.android.launcher3;

import com.android.launcher3.folder.Folder;

import java.util.Comparator;
import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;

public final class FolderTopItemTracker implements FolderInfo.FolderListener {
    public final FolderInfo folderInfo;
    /**
     * Null means the first item has not been computed yet or was invalidated by a contents change.
     */
    public ShortcutInfo firstItem;

    public FolderTopItemTracker(FolderInfo folderInfo) {
        this.folderInfo = folderInfo;
        this.folderInfo.addListener(this);
    }

    public final ShortcutInfo getFirstItem() {
        if (this.firstItem == null) {
            Iterable contents = this.folderInfo.contents;
            Intrinsics.checkNotNullExpressionValue(contents, "info.contents");
            Comparator<ItemInfo> comparator = Folder.ITEM_POS_COMPARATOR;
            Intrinsics.checkNotNullExpressionValue(comparator, "ITEM_POS_COMPARATOR");
            // Stays null when the folder has no contents.
            this.firstItem = (ShortcutInfo) minWithOrNull(contents, comparator);
        }
        ShortcutInfo shortcutInfo = this.firstItem;
        // For an empty folder the cached value is null here, so this check throws instead of
        // returning null.
        Intrinsics.checkNotNull(shortcutInfo);
        return shortcutInfo;
    }

    /** Returns the smallest of the given items by the comparator, or null when there are none. */
    @SuppressWarnings("unchecked")
    private static Object minWithOrNull(Iterable items, Comparator comparator) {
        Iterator iterator = items.iterator();
        if (!iterator.hasNext()) {
            return null;
        }
        Object min = iterator.next();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            // The strict comparison keeps the earlier item on ties, e.g. two items comparing equal
            // leave the first one found as the minimum.
            if (comparator.compare(min, next) > 0) {
                min = next;
            }
        }
        return min;
    }

    @Override
    public void onItemAdded(ShortcutInfo shortcutInfo, int index) {
    }

    @Override
    public void onItemRemoved(ShortcutInfo shortcutInfo) {
    }

    @Override
    public void onInfoChanged() {
    }

    @Override
    public void onContentsChanged(boolean flag) {
        // Clearing the cache makes the next getFirstItem call recompute from the updated contents.
        this.firstItem = null;
    }

    @Override
    public void onTitleChanged(CharSequence charSequence) {
    }
}
