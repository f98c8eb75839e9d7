/*
 * Turns a floating actions menu into a toggle, flipping its expanded state on each click of the
 * bound view.
 */
package com.android.launcher3;

import android.view.View;

import com.getbase.floatingactionbutton.FloatingActionsMenu;

public final class FloatingActionsMenuClickListener implements View.OnClickListener {

    public final FloatingActionsMenu menu;

    public FloatingActionsMenuClickListener(FloatingActionsMenu menu) {
        this.menu = menu;
    }

    /**
     * Collapses the menu when it is expanded, otherwise expands it.
     */
    @Override
    public final void onClick(View view) {
        FloatingActionsMenu menu = this.menu;
        // Reading the state once makes each click take exactly one branch.
        boolean expanded = menu.isExpanded();
        if (expanded) {
            menu.collapse();
        } else if (!expanded) {
            menu.expand();
        }
    }
}
