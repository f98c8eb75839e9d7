/*
 * Pairs a snackbar with a dismiss action that runs at most once.
 */
package com.android.launcher3;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * A shown snackbar and the action that runs when it is dismissed. Clearing action first dismisses
 * it without that action, as the snackbar's own button does after running its click.
 */
public final class SnackbarHolder {
    public final Snackbar snackbar;
    public Runnable action;

    public SnackbarHolder(Snackbar snackbar, Runnable action) {
        this.snackbar = snackbar;
        this.action = action;
    }

    /** Without animate the snackbar is hidden at once instead of sliding out. */
    public void dismiss(boolean animate) {
        // The action is taken and cleared before dismissing, so a later or nested dismiss call
        // finds null and does not run it again.
        Runnable onDismissed = action;
        action = null;
        if (!animate) {
            // The view is hidden first, so no slide-out animation shows.
            snackbar.getView().setVisibility(View.GONE);
        }
        snackbar.dismiss();
        if (onDismissed != null) {
            onDismissed.run();
        }
    }
}
