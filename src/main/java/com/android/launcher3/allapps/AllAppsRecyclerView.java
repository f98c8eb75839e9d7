package com.android.launcher3.allapps;

import android.content.Context;
import android.util.AttributeSet;

import com.android.launcher3.BaseRecyclerView;

/**
 * The grid of apps of the drawer.
 */
public class AllAppsRecyclerView extends BaseRecyclerView {

    public AllAppsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
