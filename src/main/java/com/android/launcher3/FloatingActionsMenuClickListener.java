package com.android.launcher3;

import android.view.View;

import me.msfjarvis.floatingactionbutton.FloatingActionsMenu;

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
        boolean expanded = menu.dXmDrfVHqQ;
        // A click toggles: an expanded menu collapses, otherwise it expands.
        if (expanded) {
            menu.OLBZOgrf1mR3fpOSjWPyp2Qyc4aGE();
        } else if (!expanded) {
            // The flag is set before the state check, so a null state throws after the flag has
            // already changed.
            menu.dXmDrfVHqQ = true;
            MenuState state = menu.xI2gF6zaGE4JTIx5WWCncGbSYLFUh;
            if (state == null) {
                NullChecks.throwNullPointer();
                throw null;
            }
            state.enabled = true;
            menu.DtK0zysfcNENxVi4hm.cancel();
            menu.P1akkR6dhUeqwfw66QX7uen.start();
            FloatingActionsMenu.PS8NfccZ321eCjIl3PRov32oO393N listener = menu.oxmwu3MRr0Vsk;
            // The listener is optional and is skipped when null.
            if (listener != null) {
                listener.aO5XRKKhjZepn();
            }
        }
    }
}
