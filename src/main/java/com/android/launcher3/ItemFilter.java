/*
 * Workspace item operator that marks listed shortcuts complete by setting their progress to 100
 * and refreshing their BubbleTextView, and it returns false for every item.
 */
package com.android.launcher3;

import android.view.View;

import java.util.ArrayList;

public class ItemFilter implements Workspace.ItemOperator {

    public final ArrayList items;

    public ItemFilter(Workspace workspace, ArrayList items) {
        // The workspace argument is not stored.
        this.items = items;
    }

    @Override  // com.android.launcher3.Workspace.ItemOperator
    public boolean apply(ItemInfo itemInfo, View view) {
        ShortcutInfo shortcutInfo;
        // Listed items are marked as complete and their views refreshed
        if (view instanceof BubbleTextView && items.contains(itemInfo)) {
            // Any listed item shown in a BubbleTextView must be a ShortcutInfo, or this cast
            // throws.
            shortcutInfo = (ShortcutInfo) itemInfo;
            shortcutInfo.progress = 100;
            ((BubbleTextView) view).updateProgress();
        }

        return false;
    }
}
