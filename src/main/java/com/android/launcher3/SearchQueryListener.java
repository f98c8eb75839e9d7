/*
 * Serves one of two roles depending on the constructor used: with an AppListHolder it handles only
 * window insets, with the launcher only clicks, since each constructor leaves the other field null
 * and the other method would then throw NullPointerException.
 */
package com.android.launcher3;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import projekt.launcher.ProjektLauncher;

/**
 * Insets listener of an app list's recycler view: pads the list by the system bar insets. Made for
 * the launcher, it is the icon-pack panel's click listener instead: the tapped row's pack (its tag)
 * becomes the icon pack and the panel closes.
 */
public final class SearchQueryListener implements OnApplyWindowInsetsListener, View.OnClickListener {
    public final AppListHolder appList;
    public final ProjektLauncher launcher;

    public SearchQueryListener(AppListHolder appList) {
        this.appList = appList;
        this.launcher = null;
    }

    public SearchQueryListener(ProjektLauncher launcher) {
        this.appList = null;
        this.launcher = launcher;
    }

    @Override
    public void onClick(View v) {
        // The panel is hidden before the pack changes; the tapped view's tag must hold the pack as
        // a String, and setIconPack gets false as its second argument.
        launcher.iconPackPanel.setVisibility(View.GONE);
        LauncherAppState.getInstance(launcher).getAppComponent().setIconPack((String) v.getTag(), false);
    }

    /**
     * The insets are passed back unchanged, so children still see them.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        // Only the systemBars inset type is passed on, so cutout and keyboard insets do not affect
        // the padding.
        appList.applyInsets(windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()));
        return windowInsets;
    }
}
