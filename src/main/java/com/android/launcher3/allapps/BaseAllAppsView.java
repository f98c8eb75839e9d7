/*
 * A vertical LinearLayout placed above the drawer's list that keeps the drawer's lists and a
 * height other views read. setApps asks for a new layout only when it gets a different array or a
 * forced update.
 */
package com.android.launcher3.allapps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A view above the drawer's list: it knows the drawer's lists and the height it takes.
 */
public class BaseAllAppsView extends LinearLayout {
    /** The height it takes above the list. */
    public int expectedHeight;
    public boolean visible = true;
    /** What its content alpha applies to. */
    public View contentView = this;
    public AllAppsContainerView.AppInfo[] apps;

    public BaseAllAppsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Gets the drawer's lists; forced asks for a new layout even if they are the same. */
    public void setApps(AllAppsContainerView.AppInfo[] apps, boolean forced) {
        // The array is compared by reference: a new array with the same contents still causes a
        // layout, while the same array changed in place needs forced.
        if (forced || this.apps != apps) {
            this.apps = apps;
            requestLayout();
        }
    }
}
