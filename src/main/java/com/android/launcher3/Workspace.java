package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;

import projekt.launcher.App;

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
}
