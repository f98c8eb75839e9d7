/*
 * Keeps the current LauncherState and moves the launcher to a new one. goToState runs the old
 * state's exit hook, lets every StateHandler set or animate its part, stores the new state, snaps
 * the workspace through applyState, runs the new state's enter hook and only then starts the built
 * animation. The workspace's isInTransition flag is true during that synchronous work.
 * AnimationConfig scales each duration by the user's animation speed, and a duration of zero or
 * less means no animation.
 */
package com.android.launcher3;

import android.view.View;

import projekt.launcher.ProjektLauncher;

/**
 * Holds the launcher's state (home, overview, all apps, ...) and moves it to another one.
 */
public class StateManager {

    /**
     * Starts at NORMAL, so a first call asking for NORMAL does nothing.
     */
    public LauncherState state = LauncherState.NORMAL;

    private final ProjektLauncher launcher;

    public StateManager(ProjektLauncher launcher) {
        this.launcher = launcher;
    }

    /** Goes to toState, animated while the launcher is started and not forced invisible. */
    public void goToState(LauncherState toState) {
        // A stopped or force-invisible launcher changes state at once.
        goToState(toState, launcher.isStarted() && !launcher.isForceInvisible());
    }

    /** An animated move takes the transition duration of the state it goes to (its alphaMode), 0 being at once. */
    private void goToState(LauncherState toState, boolean animated) {
        // The target state's alphaMode serves as the duration; 0, or animated being false, gives
        // no animation.
        goToState(toState, new AnimationConfig(animated ? toState.alphaMode : 0));
    }

    /**
     * Goes to toState. The workspace takes the state at once; the state handlers (see
     * ProjektLauncher.getStateHandlers) animate their part over duration ms.
     */
    public void goToState(LauncherState toState, long duration) {
        goToState(toState, new AnimationConfig(duration));
    }

    private void goToState(LauncherState toState, AnimationConfig config) {
        // Asking for the current state returns early: no hooks run and no handler is called.
        if (state == toState) {
            return;
        }
        // Cleared again before the animation starts, so isInTransition covers only the synchronous
        // part of the move.
        launcher.workspace.isInTransition = true;
        // The old state's exit hook runs before any handler sees the new state.
        state.onStateFinished(launcher);
        // The handlers still see the state left in state, so they can tell where the move starts.
        AnimationBuilder builder = new AnimationBuilder();
        for (StateHandler handler : launcher.getStateHandlers()) {
            if (config.isEnabled()) {
                handler.setStateWithAnimation(toState, builder, config);
            } else {
                handler.setStateWithoutAnimation(toState);
            }
        }
        state = toState;
        toState.announceSwitch(launcher);
        applyState(toState);
        toState.onStateEnter(launcher);
        launcher.workspace.isInTransition = false;
        if (config.isEnabled()) {
            // Started only after every handler has added its animators, so they all run together.
            builder.build().start();
        }
    }

    /** Goes to toState without an animation. */
    public void goToStateNoAnim(LauncherState toState) {
        goToState(toState, false);
    }

    /** Goes to toState, animated where animated allows it, then runs onComplete. */
    public void goToStateWithCallback(LauncherState toState, boolean animated, Runnable onComplete) {
        // onComplete runs as soon as goToState returns, which is before an animation it started
        // has ended.
        goToState(toState, animated);
        if (onComplete != null) {
            onComplete.run();
        }
    }

    /** Another form of goToStateWithCallback. */
    public void goToState(LauncherState toState, boolean animated, Runnable onComplete) {
        goToStateWithCallback(toState, animated, onComplete);
    }

    /** Shows the launcher once more as its state asks, e.g. after pages were added while it was away. */
    public void reapplyState() {
        // Reapplies values only. No hooks run, and handlers are not called.
        applyState(state);
    }

    /**
     * Shows the workspace, its pages, the dock and the overview panel the way the state's values
     * ask for.
     */
    private void applyState(LauncherState toState) {
        Workspace workspace = launcher.workspace;
        // Index 0 is the workspace's scale, 1 and 2 its translation (see OverviewState).
        float[] scaleAndTranslation = toState.getWorkspaceAlphas(launcher);
        // X and Y share the single scale value.
        workspace.setScaleX(scaleAndTranslation[0]);
        workspace.setScaleY(scaleAndTranslation[0]);
        workspace.setTranslationX(scaleAndTranslation[1]);
        workspace.setTranslationY(scaleAndTranslation[2]);
        workspace.setAlpha(toState.fadeOutIcons ? 0 : 1);
        LauncherState.ProgressCurve curve = toState.getScrollCurve(launcher);
        for (int i = 0; i < workspace.getChildCount(); i++) {
            // Each page's alpha comes from the state's curve, by page index.
            workspace.getChildAt(i).setAlpha(curve.getPageProgress(i));
        }
        workspace.setScrollEnabled(toState.scrollEnabled);
        // The controller is made invisible rather than gone, so it keeps its space in the layout.
        launcher.controller.setVisibility(toState.animateHotseat ? View.VISIBLE : View.INVISIBLE);
        if (launcher.appsView != null) {
            // The drawer is shown only in ALL_APPS, and only when it exists.
            launcher.appsView.setVisibility(toState == LauncherState.ALL_APPS ? View.VISIBLE : View.GONE);
        }
        // Over a light drawer the system bars' icons turn dark; the other states show the wallpaper.
        if (toState == LauncherState.ALL_APPS) {
            // The dark-icon flag is set only when getNightModeSetting returns 0. Every other state
            // resets the slot to 0.
            launcher.systemUiFlags.setStateEnabled(SystemUiFlags.SLOT_STATE, ColorExtractor.getNightModeSetting(launcher) == 0);
        } else {
            launcher.systemUiFlags.setState(SystemUiFlags.SLOT_STATE, 0);
        }
        // The overview is only ever turned off here, and only by a state with hideOverviewPanel.
        if (toState.hideOverviewPanel) {
            RecentsHelper.setOverviewEnabled(launcher, false);
        }
    }

    /** Shows the given page of the overview panel, or its last page when it has fewer. */
    public void setCurrentPage(int page) {
        PagedView overview = (PagedView) launcher.getOverviewPanel();
        // Clamped to the valid range: with 3 pages, page 5 becomes 2 and -1 becomes 0. With no
        // pages, min gives -1, so max gives 0.
        overview.currentPage = Math.max(0, Math.min(page, overview.getChildCount() - 1));
        // Each page is one panel width wide, so page 2 of a 1080 px panel scrolls to x = 2160.
        overview.scrollTo(overview.currentPage * overview.getWidth(), 0);
    }

    /** The state the launcher is in. */
    public LauncherState getState() {
        return state;
    }

    /** Another name of getState(). */
    public LauncherState getSettings() {
        return state;
    }

    /** A part of the launcher besides the workspace that follows its state. */
    public interface StateHandler {
        void setStateWithAnimation(LauncherState toState, AnimationBuilder builder, AnimationConfig config);

        void setStateWithoutAnimation(LauncherState toState);

        /** The form ActionRunnable calls: takes toState over duration ms, or at once when that is 0. */
        default void applyState(LauncherState toState, int duration) {
            // Same choice as the manager makes: animate when the scaled duration is positive,
            // otherwise set the state at once.
            AnimationConfig config = new AnimationConfig(duration);
            if (config.isEnabled()) {
                AnimationBuilder builder = new AnimationBuilder();
                setStateWithAnimation(toState, builder, config);
                builder.build().start();
            } else {
                setStateWithoutAnimation(toState);
            }
        }
    }

    /**
     * How a move to another state is shown: over duration ms times the animation speed that the
     * animations page sets (LauncherUtils.getAnimationSpeed), or at once when that is 0.
     */
    public static final class AnimationConfig {
        public final long duration;

        public AnimationConfig(long duration) {
            // The cast truncates: 1 ms at speed 0.5 gives 0.5 and then 0, which disables the
            // animation. A speed of 0 turns off all animations.
            this.duration = (long) (duration * LauncherUtils.getAnimationSpeed());
        }

        public boolean isEnabled() {
            return duration > 0;
        }

        /** Sets properties by adding animators over this duration to the builder. */
        public PropertySetter getPropertySetter(AnimationBuilder builder) {
            // Every setter made from this config uses the same scaled duration.
            return new PropertySetter(builder, duration);
        }
    }
}
