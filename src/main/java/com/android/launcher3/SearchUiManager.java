package com.android.launcher3;

import android.view.KeyEvent;

import com.android.launcher3.allapps.AllAppsContainerView;

/**
 * The search bar of the apps drawer, as the drawer (AllAppsContainerView) drives it.
 */
public interface SearchUiManager {

    /** Connects the bar to the drawer it searches, once the drawer's views are inflated. */
    void attachToContainer(AllAppsContainerView container);

    /** Ends a search typed into the bar's own (fallback) search field, when the drawer is reset. */
    void resetFallbackSearch();

    /** Empties the bar's search field. */
    void clearSearchText();

    /** A key was pressed while the drawer had focus, before the drawer handles it. */
    void onKeyPressed(KeyEvent event);

    /** The user started to scroll the drawer's list. */
    void onScrollStart();
}
