/*
 * Subclasses give a row's icon and label as resource ids and build its tap handler for a given
 * launcher and item; the popup asks for one handler per row it shows.
 */
package com.android.launcher3.popup;

import android.view.View;

import com.android.launcher3.ItemInfo;

import projekt.launcher.ProjektLauncher;

/**
 * One row of an item's popup: its icon, its label and what a tap on it does for the item.
 */
public abstract class PopupItem {

    public final int iconResId;
    public final int labelResId;

    protected PopupItem(int iconResId, int labelResId) {
        this.iconResId = iconResId;
        this.labelResId = labelResId;
    }

    /** What a tap on the row does for the item. */
    public abstract View.OnClickListener getOnClickListener(ProjektLauncher launcher, ItemInfo itemInfo);
}
