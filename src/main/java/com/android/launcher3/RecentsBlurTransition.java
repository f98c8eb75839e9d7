/*
 * Moves the recents view and the blur view between launcher states, either animated or at once.
 * Both paths apply the target state's workspace translation. They set search progress and blur
 * alpha to 1 when the state animates search and to 0 otherwise. The animated path only adds work
 * to the builder, so nothing changes until the builder's animation plays.
 */
package com.android.launcher3;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.animation.Interpolator;

import com.android.quickstep.QuickScrubController;
import com.android.quickstep.views.LauncherRecentsView;
import com.android.quickstep.views.RecentsView;

import java.util.Objects;
import projekt.launcher.ProjektLauncher;

import projekt.launcher.R;

@TargetApi(Build.VERSION_CODES.O)
public class RecentsBlurTransition implements StateManager.StateHandler {

    public final ProjektLauncher launcher;
    public final LauncherRecentsView recentsView;

    public RecentsBlurTransition(ProjektLauncher launcher) {
        this.launcher = launcher;
        this.recentsView = (LauncherRecentsView) launcher.getOverviewPanel();
    }

    @Override
    public void setStateWithAnimation(LauncherState toState, AnimationBuilder builder, StateManager.AnimationConfig config) {

        // With a disabled config the method returns before adding any property changes or
        // animators.
        if (!config.isEnabled()) return;

        PropertySetter anim = config.getPropertySetter(builder);
        float[] workspaceTranslation = toState.getWorkspaceTranslation(launcher);

        Interpolator interpolator = builder.getInterpolator(3, Interpolators.DEFAULT);
        // Going from overview into quick scrub swaps in the quick-scrub start curve, clamped to
        // the 0 to 0.8333333 progress range.
        if (launcher.stateManager.state == LauncherState.OVERVIEW && toState == LauncherState.QUICK_SCRUB) {
            interpolator = Interpolators.clampToProgress(QuickScrubController.QUICK_SCRUB_START_INTERPOLATOR, 0, 0.8333333f);
        }

        anim.setFloat(recentsView, PagedView.PRIMARY_TRANSLATION, workspaceTranslation[0], interpolator);
        anim.setFloat(recentsView, LauncherRecentsView.SECONDARY_TRANSLATION, workspaceTranslation[1], interpolator);
        // Search progress takes interpolator slot 4, falling back to FADE, separate from the
        // translation curve.
        anim.setFloat(recentsView, RecentsView.SEARCH_PROGRESS,
                toState.animateSearch ? 1 : 0, builder.getInterpolator(4, Interpolators.FADE));
        anim.setViewAlpha(launcher.findViewById(R.id.blur_view), toState.animateSearch ? 1 : 0, interpolator);

        if (!toState.animateSearch) {
            Objects.requireNonNull(recentsView);

            // When the target state has no search, a DispatchRunnable bound to the recents view
            // runs only after the whole animation completes.
            builder.onCompleteRunnables.add(new DispatchRunnable(recentsView));
        }
        if (toState.animateSearch) {
            // An extra 0-to-1 animator lasting the config's duration sends per-frame updates to
            // AnimatorUpdateHandler.
            ValueAnimator value = ValueAnimator.ofFloat(0, 1);
            value.addUpdateListener(new AnimatorUpdateHandler(this));
            value.setDuration(config.duration);
            builder.animators.add(value);

            recentsView.onSearchStarted();
        }
    }

    @Override
    public void setStateWithoutAnimation(LauncherState toState) {
        recentsView.setSearchProgress(toState.animateSearch ? 1 : 0);
        float[] workspaceTranslation = toState.getWorkspaceTranslation(launcher);
        PagedView.PRIMARY_TRANSLATION.set(recentsView, workspaceTranslation[0]);
        recentsView.setSecondaryTranslation(workspaceTranslation[1]);
        launcher.findViewById(R.id.blur_view).setAlpha(toState.animateSearch ? 1 : 0);
        if (toState.animateSearch) {
            // With no animation to wait for, search is reported as both started and shown right
            // away.
            recentsView.onSearchStarted();
            recentsView.onSearchShown();
        }
    }
}
