/*
 * Runnable meant for a background thread. Reading smartspaceSettings' value does the slow loading;
 * afterwards a DispatchingRunnable carrying the fragment and the dialog is posted to the UI
 * thread.
 */
package com.android.launcher3;

import android.app.ProgressDialog;

import projekt.launcher.fragments.layout.widgets.Smartspace;

/**
 * Loads the apps for the Smartspace calendar-app chooser off the main thread, then shows the
 * chooser on the main thread, which also closes the loading dialog.
 */
public final class LoadingDialogTask implements Runnable {
    public final Smartspace smartspace;
    public final ProgressDialog dialog;

    public LoadingDialogTask(Smartspace smartspace, ProgressDialog dialog) {
        this.smartspace = smartspace;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // The return value is discarded; only the loading that the call triggers matters here.
        smartspace.smartspaceSettings.getValue();
        // requireActivity throws if the fragment is no longer attached when loading finishes.
        smartspace.requireActivity().runOnUiThread(new DispatchingRunnable(smartspace, dialog));
    }
}
