/*
 * Clears the backup screen's shade when its animation ends and the floating actions menu is
 * collapsed; while the menu stays expanded the shade keeps its alpha.
 */
package com.android.launcher3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import projekt.launcher.activities.backupreset.BackupResetActivity;

/**
 * End of the backup list's dimming animation. Setting it replaces the listener of an earlier
 * fade-out, so that one does not clear the new dim; if the menu was collapsed again meanwhile, the
 * shade is cleared here instead.
 */
public final class ShadeAnimatorListener extends AnimatorListenerAdapter {
    public final BackupResetActivity activity;

    public ShadeAnimatorListener(BackupResetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Checking at the end, not the start, catches a collapse that happened while the animation
        // ran.
        if (!activity.binding.floatingActionsMenu.isExpanded()) {
            activity.binding.shade.setAlpha(0f);
        }
    }
}
