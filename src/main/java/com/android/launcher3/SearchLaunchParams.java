/*
 * Captures the search bar's screen bounds and the app's package name when constructed, then builds
 * the extras bundle for the search intent from them.
 */
package com.android.launcher3;

import android.app.SearchManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

/**
 * What the launcher hands the system's search screen when a search bar starts it: the bar's place
 * on the screen, which the search screen can open from, and whether an initial query is selected.
 */
public final class SearchLaunchParams {

    /** The search bar's bounds on the screen. */
    public final Rect launchBounds = new Rect();

    private final String sourcePackage;
    private final boolean selectInitialQuery;

    public SearchLaunchParams(View searchBar, boolean selectInitialQuery) {
        int[] pos = new int[2];
        // getLocationOnScreen gives the top-left corner, and adding width and height gives right
        // and bottom: a 400 by 48 bar at (20, 100) becomes (20, 100, 420, 148).
        searchBar.getLocationOnScreen(pos);
        launchBounds.set(pos[0], pos[1], pos[0] + searchBar.getWidth(), pos[1] + searchBar.getHeight());
        // The package comes from the bar's context, so the search screen is told the launcher's
        // own package as its source.
        this.sourcePackage = searchBar.getContext().getPackageName();
        this.selectInitialQuery = selectInitialQuery;
    }

    /** The extras of the search intent: the app data naming the launcher, and the query selection. */
    public Bundle buildRequest() {
        Bundle appData = new Bundle();
        appData.putString("source", sourcePackage);
        Bundle request = new Bundle();
        request.putBundle(SearchManager.APP_DATA, appData);
        request.putBoolean(SearchManager.EXTRA_SELECT_QUERY, selectInitialQuery);
        return request;
    }
}
