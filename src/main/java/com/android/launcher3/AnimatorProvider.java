/*
 * A Runnable used as the update callback of the predictions row's animated values; each run asks
 * the row to recompute its state through updateAnimation.
 */
package com.android.launcher3;

import com.google.android.apps.nexuslauncher.allapps.PredictionRowView;

/**
 * The update callback of the predictions row's animated values (kind 0: its visibility, 1: its
 * progress): both move the row to where the values put it.
 */
public final class AnimatorProvider implements Runnable {
    private final PredictionRowView row;
    private final int kind;

    public AnimatorProvider(PredictionRowView row, int kind) {
        this.row = row;
        this.kind = kind;
    }

    @Override
    public void run() {
        row.updateAnimation();
    }
}
