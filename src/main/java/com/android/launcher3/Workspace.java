package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;

import projekt.launcher.App;
import projekt.launcher.ProjektLauncher;
import projekt.launcher.R;

/**
 * The home screen's pages of icons and widgets.
 */
public class Workspace extends PagedView {
    /** The launcher activity that shows this workspace. */
    public final ProjektLauncher launcher;

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
        launcher = ProjektLauncher.getLauncher(context);
    }

    /**
     * Drops the views of the matching items from the pages. A folder loses its matching entries;
     * the folder itself stays.
     */
    public void removeItemsByMatcher(ItemInfoMatcher matcher) {
        for (int page = 0; page < getChildCount(); page++) {
            View pageView = getChildAt(page);
            if (!(pageView instanceof ViewGroup)) {
                continue;
            }
            ViewGroup items = (ViewGroup) pageView;
            // Backwards, so removing a view does not shift the ones still to be visited.
            for (int i = items.getChildCount() - 1; i >= 0; i--) {
                View view = items.getChildAt(i);
                Object tag = view.getTag();
                if (tag instanceof FolderInfo) {
                    Iterator<ShortcutInfo> entries = ((FolderInfo) tag).contents.iterator();
                    while (entries.hasNext()) {
                        if (matcher.matchesItem(entries.next())) {
                            entries.remove();
                        }
                    }
                } else if (tag instanceof ItemInfo && matcher.matchesItem((ItemInfo) tag)) {
                    items.removeViewAt(i);
                }
            }
        }
    }

    /** The page the home button returns to, as the user last set it (the first page by default). */
    public int getDefaultPage() {
        return App.getDefaultPrefs().getInt("default_page_id", 0);
    }

    /** Names the page in view for accessibility, e.g. "Page 2 of 3". */
    public String getCurrentPageDescription() {
        return getContext().getString(R.string.workspace_page_description, currentPage + 1, getChildCount());
    }

    /**
     * Visits one item of the workspace together with the view that shows it. Returning true stops
     * the walk over the items.
     */
    public interface ItemOperator {
        boolean apply(ItemInfo info, View view);
    }
}
