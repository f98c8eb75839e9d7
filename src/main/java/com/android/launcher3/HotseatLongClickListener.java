/*
 * Turns a long press on the dock into the options popup. The popup is placed at the centre of the
 * pressed view, in window coordinates.
 */
package com.android.launcher3;

import android.view.View;

import com.android.launcher3.views.OptionsPopupView;

import projekt.launcher.views.HotseatPagedView;

/**
 * A long press on the dock, outside its icons, opens the launcher's options there, as on the
 * empty workspace.
 */
public class HotseatLongClickListener implements View.OnLongClickListener {
    public final HotseatPagedView hotseat;

    public HotseatLongClickListener(HotseatPagedView hotseat) {
        this.hotseat = hotseat;
    }

    @Override
    public boolean onLongClick(View v) {
        int[] location = new int[2];
        v.getLocationInWindow(location);
        // Example: a 200x80 view at window position (100, 1800) puts the popup at (200, 1840).
        OptionsPopupView.show(hotseat.appState, location[0] + v.getWidth() / 2f, location[1] + v.getHeight() / 2f);
        // Returning true marks the long press as consumed, so it is not also handled as a click.
        return true;
    }
}
