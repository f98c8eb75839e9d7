/*
 * Deferred launcher task. One Runnable type chooses its work by taskId: tasks 0 and 3 animate to
 * NORMAL over 500 ms, and 1 jumps there without animation. Task 2 starts a logging session, 4
 * deactivates search, and 5 and 6 hide folder views or the workspace. Any other id resets the apps
 * container.
 */
package com.android.launcher3;

import android.os.SystemClock;

import com.android.launcher3.allapps.AllAppsSearchController;
import projekt.launcher.ProjektLauncher;

public final class LauncherRunnable implements Runnable {
    public final int taskId;
    public final ProjektLauncher launcher;

    public LauncherRunnable(ProjektLauncher launcher, int taskId) {
        this.taskId = taskId;
        switch (taskId) {
            default:
                this.launcher = launcher;
                return;
        }
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 0:
                launcher.stateManager.goToState(LauncherState.NORMAL, 500L);
                return;
            case 1:
                launcher.stateManager.goToStateNoAnim(LauncherState.NORMAL);
                return;
            case 2: {
                ProjektLauncher launcher = this.launcher;
                // Nothing is logged or started until the launcher has been resumed once.
                if (launcher.hasBeenResumed()) {
                    launcher.getUserEventDispatcher().logEvent(7, launcher.stateManager.state.scaleMode, -1);
                    UserEventDispatcher dispatcher = launcher.getUserEventDispatcher();
                    dispatcher.sessionActive = true;
                    // Session start and last-event times share the uptime clock, so idle gaps
                    // measured from them exclude deep sleep.
                    dispatcher.sessionStartTime = SystemClock.uptimeMillis();
                    dispatcher.lastEventTime = SystemClock.uptimeMillis();
                    return;
                }
                return;
            }
            case 3:
                launcher.stateManager.goToState(LauncherState.NORMAL, 500L);
                return;
            case 4:
                AllAppsSearchController searchController = launcher.appsView.searchController;
                // Results are cleared only when a clear was pending, and the flag is reset so the
                // clear is not repeated.
                if (searchController.isActive) {
                    searchController.isActive = false;
                    if (searchController.hasPendingClear) {
                        searchController.clearSearchResults();
                        searchController.hasPendingClear = false;
                    }
                }
                return;
            case 5:
                LauncherHelper.updateFolderViews(launcher, false);
                return;
            case 6:
                LauncherHelper.setWorkspaceVisible(launcher, false);
                return;
            // Every id outside 0–6 lands here.
            default:
                ProjektLauncher launcher2 = this.launcher;
                launcher2.appsView.appsContainer.reset();
                return;
        }
    }
}
