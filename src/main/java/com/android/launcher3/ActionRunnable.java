/*
 * Runs one of three deferred actions, chosen by the constructor that built it and recorded in
 * mode. Mode 0 closes floating views on a ProjektLauncher, ends its action mode, snaps its paged
 * view to a page and posts a follow-up runnable. Mode 1 applies a LauncherState through a
 * StateHandler. Mode 2 hands a Bundle to RecentsModel.handleBundle.
 */
package com.android.launcher3;

import android.os.Bundle;

import com.android.launcher3.StateManager.StateHandler;
import com.android.quickstep.RecentsModel;
import projekt.launcher.ProjektLauncher;

public final class ActionRunnable implements Runnable {
    public final int index;
    public final Object argument;
    public final int mode;
    public final Object target;

    /**
     * Mode 0: i is the page to snap to, and runnable is posted after the snap is requested.
     */
    public ActionRunnable(ProjektLauncher announcementView, int i, Runnable runnable) {
        this.mode = 0;
        this.target = announcementView;
        this.index = i;
        this.argument = runnable;
    }

    public ActionRunnable(StateHandler stateHandler, LauncherState launcherState, int i) {
        this.mode = 1;
        this.target = stateHandler;
        this.argument = launcherState;
        this.index = i;
    }

    public ActionRunnable(RecentsModel recentsModel, int i, Bundle bundle) {
        this.mode = 2;
        this.target = recentsModel;
        this.index = i;
        this.argument = bundle;
    }

    @Override
    public final void run() {
        switch(this.mode) {
            case 0:
                ProjektLauncher announcementView = (ProjektLauncher) this.target;
                int n = this.index;
                final Runnable runnable = (Runnable) this.argument;

                // With no paged view nothing happens at all, and the follow-up runnable is never
                // run.
                if (announcementView.pagedView != null) {
                    FloatingViews.closeOpenViews(announcementView, false, 1023);
                    announcementView.finishAutoCancelActionMode();
                    announcementView.pagedView
                            .snapToPage(
                                    n, 750, false, null);
                    // Posted 500 ms after the snap call on the paged view's handler.
                    announcementView.pagedView.postDelayed(runnable, 500);
                }

            return;
            case 1:
                StateHandler stateHandler = (StateHandler) this.target;
                int n2 = this.index;
                LauncherState launcherState = (LauncherState) this.argument;
                stateHandler.applyState(launcherState, n2);

                return;
            // Mode 2 lands here, and so would any other mode value.
            default:
                RecentsModel.handleBundle((RecentsModel) this.target, this.index, (Bundle) this.argument);

        }
    }
}
