package com.android.launcher3;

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
        toState.onStateEnter(launcher);
    }
}
