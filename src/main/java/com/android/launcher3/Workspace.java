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
            // A page keeps its items in its contents view.
            ViewGroup items = pageView instanceof CellLayout
                    ? ((CellLayout) pageView).contents : (ViewGroup) pageView;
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

    /**
     * Whether the items of the pages are shown; the "hide_content" gesture action turns it off
     * while the current page's contents are hidden.
     */
    public boolean isContentsVisible = true;

    /** Set by StateManager while it moves the launcher from one state to another. */
    public boolean isInTransition;

    /** The -1 page left of the first page, which an overlay app may serve. */
    public final PageHolder pageHolder = new PageHolder();

    /** Holds what shows the -1 page. */
    public static final class PageHolder {
        /**
         * The page that hosts the overlay (an OverlayClient.Callbacks), or null while no overlay
         * is attached.
         */
        public Object fragment;
    }

    /** Scrolls to the page the home button returns to (see getDefaultPage). */
    public void goToDefaultPage() {
        if (getChildCount() == 0) {
            return;
        }
        currentPage = Math.max(0, Math.min(getDefaultPage(), getChildCount() - 1));
        scrollTo(currentPage * getWidth(), 0);
    }
}
