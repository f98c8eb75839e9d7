/*
 * Finding its children by type during inflation, the drawer wires the grid, search bar, tab strip
 * and predictions header, and registers itself as launcher.appsView. Each attach copies the
 * model's apps into the AppsStore, which feeds the single AppInfo's list and adapter. The
 * background is rebuilt on attach and each time the drawer becomes visible. Hiding the drawer
 * clears the search and scrolls back to the top. Key events go to the search bar first, and window
 * insets go to the children that implement InsetsListener.
 */
package com.android.launcher3.allapps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.AppShortcutInfo;
import com.android.launcher3.InsetsListener;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.LauncherUtils;
import com.android.launcher3.SearchUiManager;
import com.android.launcher3.WallpaperUtilsKt;

import java.util.ArrayList;
import java.util.List;

import com.google.android.apps.nexuslauncher.allapps.PredictionRowView;
import com.google.android.apps.nexuslauncher.allapps.PredictionsFloatingHeader;

import projekt.launcher.App;
import projekt.launcher.ProjektLauncher;

/**
 * The apps drawer: a grid of all apps (an AllAppsRecyclerView child) with a search bar (a child
 * that is a SearchUiManager). It reads the apps of the launcher's model when it is attached.
 */
public class AllAppsContainerView extends FrameLayout {

    /** One list of the drawer: its apps, the adapter that shows them and the grid it shows in. */
    public static final class AppInfo {
        public final AppsList appsList;
        public final AppsAdapter adapter;
        public AllAppsRecyclerView recyclerView;

        /**
         * The list reads the shared store, and the adapter shows that list; the list is then
         * handed the adapter that shows it.
         */
        AppInfo(ProjektLauncher launcher, AppsStore store) {
            appsList = new AppsList(store);
            adapter = new AppsAdapter(launcher, appsList);
            appsList.setAdapter(adapter);
        }

        /** Scrolls the grid back to its first row. */
        public void reset() {
            if (recyclerView != null) {
                recyclerView.scrollToPosition(0);
            }
        }
    }

    public final ProjektLauncher launcher;
    public final AppsStore appsStore = new AppsStore();
    /** The drawer's lists; it has one, of the apps of all user profiles. */
    public final AppInfo[] adapterHolders;
    /** The list of the apps of all user profiles (the drawer's only list). */
    public final AppInfo appsContainer;
    /** Whether a search is shown, and clears its results. */
    public final AllAppsSearchController searchController = new AllAppsSearchController(this);
    SearchUiManager searchUiManager;
    /** The header above the list (the predictions), and its row; null when the layout has none. */
    public PredictionsFloatingHeader header;
    public PredictionRowView predictionsController;
    /** The drawer tabs above the list; null when the layout has none. */
    public PersonalWorkSlidingTabStrip tabStrip;

    public AllAppsContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        launcher = ProjektLauncher.getLauncher(context);
        // There is exactly one holder, and appsContainer is that same object, so the two fields
        // always refer to the same list.
        adapterHolders = new AppInfo[]{new AppInfo(launcher, appsStore)};
        appsContainer = adapterHolders[0];
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        launcher.appsView = this;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof AllAppsRecyclerView) {
                AllAppsRecyclerView grid = (AllAppsRecyclerView) child;
                // The column count is read once, when the grid is set up during inflation.
                grid.setLayoutManager(new GridLayoutManager(getContext(),
                        launcher.getDeviceProfile().numColumns));
                grid.setAdapter(adapterHolders[0].adapter);
                grid.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView view, int newState) {
                        // Only a drag by the user starts the search bar's scroll handling; flings
                        // and scrolls done from code do not.
                        if (newState == RecyclerView.SCROLL_STATE_DRAGGING && searchUiManager != null) {
                            searchUiManager.onScrollStart();
                        }
                    }
                });
                adapterHolders[0].recyclerView = grid;
            } else if (child instanceof SearchUiManager) {
                searchUiManager = (SearchUiManager) child;
            } else if (child instanceof PersonalWorkSlidingTabStrip) {
                tabStrip = (PersonalWorkSlidingTabStrip) child;
            } else if (child instanceof PredictionsFloatingHeader) {
                header = (PredictionsFloatingHeader) child;
                predictionsController = header.predictionRow;
            }
        }
        // The header and the search bar are wired after the loop, so the order of the children in
        // the layout does not matter.
        if (header != null) {
            header.setApps(adapterHolders, false);
        }
        // The search bar is attached only when a grid was found as well.
        if (searchUiManager != null && getActiveRecyclerView() != null) {
            searchUiManager.attachToContainer(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateBackground();
        List<AppShortcutInfo> apps = LauncherAppState.getInstance(getContext()).model.apps;
        // The copy is taken while holding the model list's monitor, and the store gets its own
        // list rather than the model's.
        synchronized (apps) {
            appsStore.setApps(new ArrayList<>(apps));
        }
        if (tabStrip != null) {
            tabStrip.setTabs(LauncherUtils.loadDrawerTabs(), appsContainer.appsList);
        }
    }

    /**
     * The drawer's background: while the drawer blur is on, the wallpaper blurred as strongly as
     * set; else its colour setting, at its opacity setting (-1 when off).
     */
    private void updateBackground() {
        // The blur is used only while its setting is on and the wallpaper can be read; a null
        // bitmap, for no wallpaper or a refused read, falls back to the colour.
        Bitmap wallpaper = LauncherUtils.isDrawerBlurEnabled(getContext())
                ? WallpaperUtilsKt.getWallpaperBitmap(getContext()) : null;
        if (wallpaper != null) {
            setBackground(new BitmapDrawable(getResources(), WallpaperUtilsKt.blur(wallpaper,
                    App.getStorage().prefs.getInt("pages_drawer_blur_strength", 50))));
            return;
        }
        int background = App.getStorage().getDrawerBackgroundColor();
        int opacity = App.getStorage().getDrawerOpacity();
        // The colour's RGB is kept and its alpha replaced: opacity 50 gives round(127.5) = 128, so
        // alpha 0x80, and 100 gives 0xFF. With -1 the colour is used with its own alpha.
        setBackgroundColor(opacity == -1 ? background
                : (background & 0xFFFFFF) | (Math.round(opacity * 2.55f) << 24));
    }

    /** The header's height changed: the list starts below it. */
    public void updateHeader() {
        AllAppsRecyclerView grid = getActiveRecyclerView();
        if (header != null && grid != null) {
            // The header's layout params must be MarginLayoutParams. A top margin of 16 with an
            // expected height of 120 gives the grid a top padding of 136.
            int top = ((MarginLayoutParams) header.getLayoutParams()).topMargin;
            grid.setPadding(grid.getPaddingLeft(), top + header.expectedHeight,
                    grid.getPaddingRight(), grid.getPaddingBottom());
        }
    }

    /** The grid that shows the apps. */
    public AllAppsRecyclerView getActiveRecyclerView() {
        return adapterHolders[0].recyclerView;
    }

    /** The view that takes the focus the drawer gets. */
    public View getFocusTarget() {
        return getActiveRecyclerView();
    }

    /** Tells the children that lay themselves out around the system bars the window's insets. */
    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        // Only the system window insets are passed on, as a Rect of the four edges.
        Rect bars = new Rect(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof InsetsListener) {
                ((InsetsListener) getChildAt(i)).onInsetsChanged(bars);
            }
        }
        return super.onApplyWindowInsets(insets);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (searchUiManager != null) {
            // The search bar sees every key event first; the normal dispatch below still runs and
            // gives the result.
            searchUiManager.onKeyPressed(event);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The check on changedView is needed because this callback also fires when an ancestor's
        // visibility changes; only the drawer's own visibility counts.
        if (changedView == this && visibility == VISIBLE) {
            // Rebuilding on each show picks up changes to the blur, colour and opacity settings
            // made while the drawer was hidden.
            updateBackground();
        }
        // A drawer that is hidden starts over: no search, scrolled to the top.
        if (changedView == this && visibility != VISIBLE) {
            if (searchUiManager != null) {
                searchUiManager.clearSearchText();
                searchUiManager.resetFallbackSearch();
            }
            if (getActiveRecyclerView() != null) {
                getActiveRecyclerView().scrollToPosition(0);
            }
        }
    }
}
