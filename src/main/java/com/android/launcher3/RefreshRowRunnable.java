/*
 * Holds a predictions row and a kind, and on run refreshes the row for one kind only.
 */
package com.android.launcher3;

import com.google.android.apps.nexuslauncher.allapps.PredictionRowView;

/**
 * Brings the predictions row up to date (kind 2: with the predictor's current apps, shown while
 * predictions are on).
 */
public final class RefreshRowRunnable implements Runnable {
    private final PredictionRowView row;
    private final int kind;

    public RefreshRowRunnable(PredictionRowView row, int kind) {
        this.row = row;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any kind other than 2 does nothing; the row updates before floatingHeader is told.
        if (kind == 2) {
            row.updatePredictions();
            row.floatingHeader.onPredictionsChanged();
        }
    }
}
