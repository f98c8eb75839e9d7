/*
 * Runs one of two intro steps for an IntroActivity, chosen by mode. Any mode other than 0 stores
 * that the first start is done and then schedules a mode-0 instance. That instance closes the
 * activity and the activities below it in the same task through finishAffinity.
 */
package com.android.launcher3;

import android.app.Activity;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;
import projekt.launcher.App;
import projekt.launcher.activities.IntroActivity;

public final class IntroRunnable implements Runnable {
    public final int mode;
    public final IntroActivity activity;

    public IntroRunnable(IntroActivity introActivity, int i) {
        this.mode = i;
        this.activity = introActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Mode 0 ends the intro. Any other value, such as 1, records completion first.
        switch (this.mode) {
            case 0:
                Activity activity11 = this.activity;
                int FIRST_INDEX = IntroActivity.FIRST_INDEX;
                Intrinsics.checkNotNullParameter(activity11, "this$0");
                activity11.finishAffinity();
                return;
            default:
                IntroActivity activity2 = this.activity;
                Intrinsics.checkNotNullParameter(activity2, "this$0");
                SharedPreferences storage = App.Companion.getStorage().prefs;
                SharedPreferences.Editor edit = storage.edit();
                Intrinsics.checkNotNullExpressionValue(edit, "editor");
                edit.putBoolean("pref_first_start", false);
                // apply saves the edit asynchronously, so this step does not wait on storage.
                edit.apply();
                ActivityIntroBinding activityIntroBinding = activity2.binding;
                if (activityIntroBinding != null) {
                    // The 200 ms delay is posted through the binding's root view. A binding that
                    // was never set throws instead of closing.
                    activityIntroBinding.root.postDelayed(new IntroRunnable(activity2, 0), 200L);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
        }
    }
}
