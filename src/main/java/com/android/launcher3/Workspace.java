/*
 * Pages home-screen items sideways. Every touch first feeds the launcher's gesture handler, and
 * the page indicator (weatherView) is kept in step with the scroll position and the page count.
 * Item walks (mapOverItems, getFirstMatch, removeItemsByMatcher) cover its pages and, for the
 * first two, the dock's pages; operators such as WorkspaceTagMatcher and ShortcutBadgeUpdater plug
 * into them. Whether the pages may scroll also depends on the launcher's current state.
 * isInTransition and isContentsVisible are flags that other code sets.
 */
package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import projekt.launcher.App;
import projekt.launcher.ProjektLauncher;
import projekt.launcher.R;
import projekt.launcher.views.HotseatView;

/**
 * The home screen's pages of icons and widgets.
 */
public class Workspace extends PagedView<HotseatView> {
    /** The launcher activity that shows this workspace. */
    public final ProjektLauncher launcher;

    /** The launcher, which places the items added to the workspace. */
    public final ProjektLauncher dragDropHolder;

    /** The launcher, whose state manager moves this workspace between states. */
    public final ProjektLauncher stateManager;

    /** Set while an item is being added to the first free cells (see WorkspaceAddRunnable). */
    public boolean pendingAdd;

    /** The cells taken on each page, [x][y], as the adds of the current bind have filled them. */
    public final Map<CellContainer, boolean[][]> occupiedCells = new HashMap<>();

    /** Scrolls the pages while a dragged item is held at an edge. */
    public final ScrollHelper scrollHelper = new ScrollHelper();

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The launcher is found through the view's context, and the three launcher fields all
        // refer to that one object.
        launcher = ProjektLauncher.getLauncher(context);
        dragDropHolder = launcher;
        stateManager = launcher;
    }

    /**
     * Fades the page indicator out a moment after a scroll (DispatchRunnable kind 11 or 12) while
     * the settings show it only while scrolling; null otherwise.
     */
    public Runnable indicatorFade;

    /** The page indicator (weatherView) follows the scroll; it shows during a scroll that indicatorFade ends. */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (weatherView != null) {
            // The indicator gets both the scroll x and the page offset, so it can place its marker
            // between pages during a swipe.
            weatherView.setScroll(l, getPageOffset());
            if (indicatorFade != null) {
                // Each scroll step stops any fade in progress, shows the indicator fully, and
                // moves the single pending fade later. The fade therefore runs only once scrolling
                // has paused for the default delay, and removeCallbacks keeps fades from piling
                // up.
                weatherView.animate().cancel();
                weatherView.setAlpha(1f);
                removeCallbacks(indicatorFade);
                postDelayed(indicatorFade, ViewConfiguration.getScrollDefaultDelay());
            }
        }
    }

    /** The page indicator shows a marker for each page. */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (weatherView != null) {
            // The marker count is read from the child count after super has run.
            weatherView.setMarkersCount(getChildCount(), HotseatView.ContainerType.WORKSPACE);
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (weatherView != null) {
            weatherView.setMarkersCount(getChildCount(), HotseatView.ContainerType.WORKSPACE);
        }
    }

    /** The launcher's gestures follow every touch of the workspace; the touch goes on to the pages. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The gesture handler sees each event before the pages, including events a child view goes
        // on to consume.
        launcher.gestureHandler.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /** Takes the touches that no item takes, so that the gestures see the whole of them; a sideways one moves the pages. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning true, even when super does not handle the event, is what keeps the move and up
        // events of a gesture coming after its down event.
        super.onTouchEvent(ev);
        return true;
    }

    /** The pages scroll only where the launcher's state lets them (LauncherState.scrollEnabled). */
    @Override
    public void setScrollEnabled(boolean enabled) {
        // Both must hold: asking to enable scrolling in a state whose scrollEnabled is false
        // leaves the pages fixed.
        super.setScrollEnabled(enabled && launcher.stateManager.state.scrollEnabled);
    }

    /** Whether the workspace takes taps: not while the launcher moves between states. */
    public boolean canInteract() {
        return !isInTransition;
    }

    /** Leaves the scaled-down page view for the home screen. */
    public void exitScaleMode() {
        launcher.stateManager.goToState(LauncherState.NORMAL);
    }

    /** Scrolls the pages during item drags; the launcher starts none, so it is never active. */
    public static final class ScrollHelper {
        public boolean isActive() {
            return false;
        }
    }

    /**
     * Drops the views of the matching items from the pages. A folder loses its matching entries;
     * the folder itself stays.
     */
    public void removeItemsByMatcher(ItemInfoMatcher matcher) {
        // Views that are not ViewGroups are skipped, and a plain ViewGroup page is searched
        // directly instead of through a contents view.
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
                    // Matching entries are removed through the iterator, so the folder's list is
                    // changed without breaking the loop. A folder is never removed itself, even
                    // when it is left empty, because of the else branch.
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
        // The stored value may be negative or past the last page; goToDefaultPage clamps it.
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
        // With no pages there is nothing to scroll to.
        if (getChildCount() == 0) {
            return;
        }
        // The stored page is clamped into range: a stored 5 with three pages gives min(5, 2) = 2,
        // and a negative value gives 0.
        currentPage = Math.max(0, Math.min(getDefaultPage(), getChildCount() - 1));
        // Pages are taken to be as wide as the workspace, so page 2 sits at x = 2 × width.
        scrollTo(currentPage * getWidth(), 0);
    }

    /** A visitor of the workspace's items that brings their views up to date (see updateRestoreItems). */
    public interface ItemApplier extends ItemOperator {
    }

    /**
     * Visits the items of the pages and the dock with their views, and the entries of the folders
     * on them (with the folder's view), until the operator returns true.
     */
    public void mapOverItems(ItemOperator operator) {
        // The dock takes part only when the launcher has one; a null entry is passed over by the
        // page loop's condition.
        PagedView<?>[] containers = {this, launcher.hotseat != null ? launcher.hotseat.pages : null};
        for (PagedView<?> pages : containers) {
            for (int page = 0; pages != null && page < pages.getChildCount(); page++) {
                View pageView = pages.getChildAt(page);
                // Only CellLayout pages are walked here, unlike removeItemsByMatcher and
                // getFirstMatch, which also search plain ViewGroup pages.
                if (!(pageView instanceof CellLayout)) {
                    continue;
                }
                ViewGroup items = ((CellLayout) pageView).contents;
                for (int i = 0; i < items.getChildCount(); i++) {
                    View view = items.getChildAt(i);
                    Object tag = view.getTag();
                    if (tag instanceof FolderInfo) {
                        // Each folder entry is handed over with the folder's view, and the
                        // folder's own tag is offered afterwards, if it is an ItemInfo.
                        for (ShortcutInfo entry : ((FolderInfo) tag).contents) {
                            if (operator.apply(entry, view)) {
                                return;
                            }
                        }
                    }
                    if (tag instanceof ItemInfo && operator.apply((ItemInfo) tag, view)) {
                        return;
                    }
                }
            }
        }
    }

    /** Shows the install or restore state of the items anew (promised apps, widgets being restored). */
    public void updateRestoreItems(HashSet<ItemInfo> items) {
        // Each item on the pages and in the dock, including folder entries, goes to a
        // ShortcutBadgeUpdater built from this workspace and the given set.
        mapOverItems(new ShortcutBadgeUpdater(this, items));
    }

    /** The first view on the pages, then in the dock, for whose item the operator returns true, or null. */
    public View getFirstMatch(ItemOperator operator) {
        // The dock is reached through the launcher looked up again from the context, and its pages
        // are searched after all workspace pages. Folder entries are not looked into, so the
        // result is always a top-level view.
        ViewGroup[] containers = {this, ProjektLauncher.getLauncher(getContext()).hotseat.pages};
        for (ViewGroup container : containers) {
            for (int page = 0; page < container.getChildCount(); page++) {
                View pageView = container.getChildAt(page);
                if (!(pageView instanceof ViewGroup)) {
                    continue;
                }
                ViewGroup items = pageView instanceof CellLayout
                        ? ((CellLayout) pageView).contents : (ViewGroup) pageView;
                for (int i = 0; i < items.getChildCount(); i++) {
                    View view = items.getChildAt(i);
                    // Order decides the result: pages in order, then children in order, so the
                    // first view matching the operator wins.
                    if (view.getTag() instanceof ItemInfo && operator.apply((ItemInfo) view.getTag(), view)) {
                        return view;
                    }
                }
            }
        }
        return null;
    }
}
