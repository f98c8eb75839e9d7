/*
 * Workspace item visitor that refreshes the look of the items in a given set. A shortcut shown as
 * a BubbleTextView gets applyPromiseState(false). A pending widget host view holding
 * LauncherWidgetInfo gets applyState. Every other item and view pair is left alone.
 */
package com.android.launcher3;

import android.view.View;

import java.util.HashSet;

public class ShortcutBadgeUpdater implements Workspace.ItemApplier {

    public final HashSet<ItemInfo> items;

    public ShortcutBadgeUpdater(Workspace workspace, HashSet<ItemInfo> items) {
        this.items = items;
    }

    @Override
    public boolean apply(ItemInfo item, View view) {
        // Both the item type and the view type must match, and the item must be in the set; only
        // then does the view change.
        if (item instanceof ShortcutInfo
                && view instanceof BubbleTextView
                && items.contains(item)) {
            final BubbleTextView btv = (BubbleTextView) view;
            btv.applyPromiseState(false);
        } else if (view instanceof PendingAppWidgetHostView
                && item instanceof LauncherWidgetInfo
                && items.contains(item)) {
            final PendingAppWidgetHostView widgetView = (PendingAppWidgetHostView) view;
            widgetView.applyState();
        }
        // Returns false for every item, whether or not anything was updated.
        return false;
    }
}
