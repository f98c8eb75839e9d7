package com.android.launcher3;

import android.content.Context;
import android.view.View;

import projekt.launcher.ProjektLauncher;

/**
 * Plays the launcher's side of the animations that open and close apps.
 */
public class LauncherAppTransitionManagerImpl {

    public final ProjektLauncher launcher;

    public LauncherAppTransitionManagerImpl(Context context) {
        launcher = ProjektLauncher.getLauncher(context);
    }

    /** Puts the launcher's content back as it was before a transition moved or faded it. */
    public void onAnimationEnd() {
        View content = launcher.getDragLayer();
        content.setAlpha(1f);
        content.setScaleX(1f);
        content.setScaleY(1f);
        content.setTranslationY(0f);
    }
}
