/*
 * Toggles the restore screen's progress bar and apply button from one boolean, reading the views
 * through the activity's binding each time it runs.
 */
package com.android.launcher3;

import android.view.View;

import projekt.launcher.activities.backupreset.RestoreActivity;

/**
 * Shows on the restore screen whether a restore is running: while it runs, the progress spinner
 * takes the place of the apply button, so the restore cannot be started twice; afterwards the
 * button comes back. Posted to the UI thread with true when the restore starts and with false
 * when it has ended.
 */
public final class RestoreRunnable implements Runnable {
    public final RestoreActivity activity;
    public final boolean restoring;

    public RestoreRunnable(RestoreActivity activity, boolean restoring) {
        this.activity = activity;
        this.restoring = restoring;
    }

    @Override
    public void run() {
        RestoreBinding binding = activity.binding;
        // The spinner is GONE when idle, while the button is only INVISIBLE during a restore, so
        // the button keeps its space in the layout and nothing shifts.
        binding.progressBar.setVisibility(restoring ? View.VISIBLE : View.GONE);
        binding.applyButton.setVisibility(restoring ? View.INVISIBLE : View.VISIBLE);
        binding.applyButton.setEnabled(!restoring);
    }
}
