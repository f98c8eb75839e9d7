package com.android.launcher3;

import android.view.View;

import projekt.launcher.ProjektLauncher;

/**
 * Holds the launcher's state (home, overview, all apps, ...) and moves it to another one.
 */
public class StateManager {

    public LauncherState state = LauncherState.NORMAL;

    private final ProjektLauncher launcher;

    public StateManager(ProjektLauncher launcher) {
        this.launcher = launcher;
    }

    public void goToState(LauncherState toState) {
        if (state == toState) {
            return;
        }
        state.onStateFinished(launcher);
        state = toState;
        toState.announceSwitch(launcher);
        applyState(toState);
        toState.onStateEnter(launcher);
    }

    /**
     * Shows the workspace, its pages, the dock and the overview panel the way the state's values
     * ask for.
     */
    private void applyState(LauncherState toState) {
        Workspace workspace = launcher.workspace;
        // Index 0 is the workspace's scale, 1 and 2 its translation (see OverviewState).
        float[] scaleAndTranslation = toState.getWorkspaceAlphas(launcher);
        workspace.setScaleX(scaleAndTranslation[0]);
        workspace.setScaleY(scaleAndTranslation[0]);
        workspace.setTranslationX(scaleAndTranslation[1]);
        workspace.setTranslationY(scaleAndTranslation[2]);
        workspace.setAlpha(toState.fadeOutIcons ? 0 : 1);
        LauncherState.ProgressCurve curve = toState.getScrollCurve(launcher);
        for (int i = 0; i < workspace.getChildCount(); i++) {
            workspace.getChildAt(i).setAlpha(curve.getPageProgress(i));
        }
        workspace.setScrollEnabled(toState.scrollEnabled);
        launcher.controller.setVisibility(toState.animateHotseat ? View.VISIBLE : View.INVISIBLE);
        if (toState.hideOverviewPanel) {
            RecentsHelper.setOverviewEnabled(launcher, false);
        }
    }

    /** Shows the given page of the overview panel, or its last page when it has fewer. */
    public void setCurrentPage(int page) {
        PagedView overview = (PagedView) launcher.getOverviewPanel();
        overview.currentPage = Math.max(0, Math.min(page, overview.getChildCount() - 1));
        overview.scrollTo(overview.currentPage * overview.getWidth(), 0);
    }
}
