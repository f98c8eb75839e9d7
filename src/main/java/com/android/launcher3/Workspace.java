package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;

import projekt.launcher.App;
import projekt.launcher.R;

/**
 * The home screen's pages of icons and widgets.
 */
public class Workspace extends PagedView {

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The page the home button returns to, as the user last set it (the first page by default). */
    public int getDefaultPage() {
        return App.getDefaultPrefs().getInt("default_page_id", 0);
    }

    /** Names the page in view for accessibility, e.g. "Page 2 of 3". */
    public String getCurrentPageDescription() {
        return getContext().getString(R.string.workspace_page_description, currentPage + 1, getChildCount());
    }
}
