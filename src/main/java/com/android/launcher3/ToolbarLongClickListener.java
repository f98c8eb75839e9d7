/*
 * Reads the title from whichever child the switcher shows and pops it up as a short toast.
 */
package com.android.launcher3;

import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;

import projekt.launcher.activities.SettingsActivity;

/**
 * Long press on the settings toolbar's title: the title is cut to one line in the toolbar, so the
 * long press shows it in full, the way a long press on a toolbar item shows its name.
 */
public final class ToolbarLongClickListener implements View.OnLongClickListener {
    public final SettingsActivity activity;

    public ToolbarLongClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        // The listener must be set on a TextSwitcher, or this cast throws ClassCastException.
        View current = ((TextSwitcher) view).getCurrentView();
        CharSequence title = current instanceof TextView ? ((TextView) current).getText() : null;
        // Nothing is shown before the first destination has set a title.
        if (title == null || title.length() == 0) {
            // Returning false leaves the long press unconsumed, so no haptic feedback or toast
            // follows.
            return false;
        }
        Toast.makeText(activity, title, Toast.LENGTH_SHORT).show();
        return true;
    }
}
