package com.android.launcher3.allapps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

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
        tabContainer = (LinearLayout) getChildAt(0);
    }
}
