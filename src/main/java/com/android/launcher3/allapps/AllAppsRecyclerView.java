/*
 * The drawer's scrolling app grid. Whenever it becomes visible, it sets the thumb of its vertical
 * scroll bar from a colour read out of the app's stored settings.
 */
package com.android.launcher3.allapps;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.android.launcher3.BaseRecyclerView;

import projekt.launcher.App;

/**
 * The grid of apps of the drawer.
 */
public class AllAppsRecyclerView extends BaseRecyclerView {

    public AllAppsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Each time the drawer opens, its scroll bar takes the drawer's scroll indicator colour. */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            // A new ColorDrawable is made on every showing, so a colour changed in the settings
            // while the drawer was hidden appears the next time it opens.
            setVerticalScrollbarThumbDrawable(new ColorDrawable(App.getStorage().getDrawerScrollIndicator()));
        }
    }
}
