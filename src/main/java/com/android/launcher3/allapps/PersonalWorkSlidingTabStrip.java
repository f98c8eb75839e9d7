/*
 * A horizontally scrolling strip whose first child is the row of tab buttons. setTabs rebuilds
 * both the buttons and the static list of tabbed folders, and each button sets its tab on the
 * AppsList it was given. The row is looked up in onFinishInflate, so setTabs needs an inflated
 * strip.
 */
package com.android.launcher3.allapps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import projekt.launcher.R;
import projekt.launcher.providers.DrawerFolderInfo;

/**
 * The row of tabs above the app drawer, one tab per drawer folder.
 */
public class PersonalWorkSlidingTabStrip extends HorizontalScrollView {

    /** The drawer folders that have a tab. */
    public static final List<DrawerFolderInfo> drawerFolders = new ArrayList<>();

    /** The row that holds the tab buttons. */
    public LinearLayout tabContainer;

    public PersonalWorkSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout's first child must be a LinearLayout; any other view type here throws a
        // ClassCastException.
        tabContainer = (LinearLayout) getChildAt(0);
    }

    /**
     * Shows a tab for all apps and one per drawer tab (of the drawer-tab settings), which shows the
     * list only the tab's apps; without drawer tabs the strip is hidden.
     */
    public void setTabs(List<DrawerFolderInfo> tabs, AppsList list) {
        drawerFolders.clear();
        // The static list is shared by every strip and always holds the tabs of the latest setTabs
        // call.
        drawerFolders.addAll(tabs);
        tabContainer.removeAllViews();
        // The all-apps tab passes null, which setTab takes to mean showing every app.
        addTab(getContext().getText(R.string.all_apps_tab), list, null);
        for (DrawerFolderInfo tab : tabs) {
            addTab(tab.title, list, tab);
        }
        // With no tabs, only the all-apps button would remain, so the whole strip is hidden.
        setVisibility(tabs.isEmpty() ? GONE : VISIBLE);
    }

    private void addTab(CharSequence title, AppsList list, DrawerFolderInfo tab) {
        Button button = new Button(getContext());
        button.setText(title);
        // A tap only changes the list's tab; no button is marked as selected.
        button.setOnClickListener(v -> list.setTab(tab));
        tabContainer.addView(button);
    }
}
