/*
 * Click listener that sends a back press to the settings activity, whatever its mode.
 * Intrinsics.checkNotNull throws a NullPointerException if the activity is null. The mode only
 * picks between three branches that do the same thing.
 */
package com.android.launcher3;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import projekt.launcher.activities.SettingsActivity;

public final class SettingsClickListener implements View.OnClickListener {
    public final int mode;
    public final SettingsActivity activity;

    public SettingsClickListener(SettingsActivity settingsActivity, int i) {
        this.mode = i;
        this.activity = settingsActivity;
    }

    @Override
    public final void onClick(View view) {
        // Modes 0, 1 and every other value run identical code, so a behaviour change must go in
        // all three branches.
        switch (this.mode) {
            case 0:
                BaseActivity baseActivity = this.activity;
                Intrinsics.checkNotNull(baseActivity, "");
                baseActivity.onBackPressed();
                return;
            case 1:
                BaseActivity baseActivity2 = this.activity;
                Intrinsics.checkNotNull(baseActivity2, "");
                baseActivity2.onBackPressed();
                return;
            default:
                BaseActivity baseActivity3 = this.activity;
                Intrinsics.checkNotNull(baseActivity3, "");
                baseActivity3.onBackPressed();
                return;
        }
    }
}
