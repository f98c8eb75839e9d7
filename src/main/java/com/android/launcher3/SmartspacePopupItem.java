/*
 * Adds the Smartspace settings row to a long-press popup.
 */
package com.android.launcher3;

import android.view.View;

import com.android.launcher3.popup.PopupItem;

import projekt.launcher.ProjektLauncher;
import projekt.launcher.R;

/**
 * The row of the Smartspace's long-press popup. Kind 1, the only one, opens the Smartspace
 * settings: the launcher's floating views close and the settings open on the widgets page.
 */
public final class SmartspacePopupItem extends PopupItem {
    public final int kind;

    public SmartspacePopupItem(int kind) {
        // The icon and label are the same whatever kind is.
        super(R.drawable.ic_smartspace_preferences, R.string.smartspace_preferences);
        this.kind = kind;
    }

    @Override
    public View.OnClickListener getOnClickListener(ProjektLauncher launcher, ItemInfo itemInfo) {
        // kind is not read here. The launcher is cast to BaseActivity for the listener.
        return new ActionClickListener((BaseActivity) launcher);
    }
}
