package com.android.launcher3;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Insets listener of an app list's recycler view: pads the list by the system bar insets.
 */
public final class SearchQueryListener implements OnApplyWindowInsetsListener {
    public final AppListHolder appList;

    public SearchQueryListener(AppListHolder appList) {
        this.appList = appList;
    }

    /**
     * The insets are passed back unchanged, so children still see them.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        appList.applyInsets(windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()));
        return windowInsets;
    }
}
