/*
 * Builds the launcher's side of app launch and return animations. getActivityLaunchOptions records
 * the tapped view in originView and returns the launch options. getAnimators then marks the
 * launcher as hidden, fades and shrinks the drag layer, grows the recorded view toward the app
 * window and fades that window in. getClosingAnimator reverses the drag layer change and fades the
 * window out. onAnimationEnd sets the drag layer's alpha, scale and translation back to their rest
 * values.
 */
package com.android.launcher3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.ActivityOptions;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceControl;
import android.view.View;

import projekt.launcher.ProjektLauncher;

/**
 * Plays the launcher's side of the animations that open and close apps.
 */
public class LauncherAppTransitionManagerImpl implements LaunchAnimationSource {

    /** How long opening an app and coming back take, in ms. */
    public static final long APP_TRANSITION_DURATION = 400L;

    /** Set in forceInvisibleFlags while an app the launcher started is in front of it. */
    public static final int INVISIBLE_BY_APP_TRANSITIONS = 2;

    /**
     * Resolved from the context once; every animation acts on its drag layer.
     */
    public final ProjektLauncher launcher;

    /** The view the last app was started from, until the return to home has used it. */
    public View originView;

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

    /** The options that start an app from v with the launcher's launch animation. */
    public ActivityOptions getActivityLaunchOptions(View v) {
        // Must run before the launch's getAnimators, which grows this view. Without it, the launch
        // only fades the launcher and the window.
        originView = v;
        return RemoteAnimationOptions.getOptions(this, new Handler(Looper.getMainLooper()), APP_TRANSITION_DURATION);
    }

    /**
     * The launch: the icon grows toward the app's window, which fades in, while the launcher's
     * content fades and shrinks away; the launcher counts as hidden from then on.
     */
    @Override
    public Animator getAnimators(AnimationTargetInfo[] targetInfos) {
        // Set at the start rather than at the end, so the flag holds for the whole launch.
        launcher.forceInvisibleFlags |= INVISIBLE_BY_APP_TRANSITIONS;
        AnimatorSet anim = new AnimatorSet();
        anim.play(ObjectAnimator.ofPropertyValuesHolder(launcher.getDragLayer(),
                PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f),
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.92f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.92f)));
        if (originView != null) {
            // One set of bounds drives both the icon's target scale and the window fade.
            Rect bounds = getWindowTargetBounds(targetInfos);
            playIconAnimators(anim, originView, bounds, false);
            anim.play(getWindowAnimators(originView, targetInfos, bounds, false));
        }
        // Setting the duration on the set applies it to every child, so the icon and window
        // animators also run for 400 ms.
        anim.setDuration(APP_TRANSITION_DURATION);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                new DispatchRunnable(LauncherAppTransitionManagerImpl.this).run();
            }
        });
        return anim;
    }

    /** The return to home, by default: the launcher's content grows back in as the app's window fades out. */
    public Animator getClosingAnimator(AnimationTargetInfo[] targetInfos) {
        AnimatorSet anim = new AnimatorSet();
        anim.play(ObjectAnimator.ofPropertyValuesHolder(launcher.getDragLayer(),
                PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0.92f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.92f, 1f)));
        // A return plays no icon animator; the view is passed as null because getWindowAnimators
        // does not read it.
        anim.play(getWindowAnimators(null, targetInfos, getWindowTargetBounds(targetInfos), true));
        anim.setDuration(APP_TRANSITION_DURATION);
        return anim;
    }

    /** The bounds on screen of the app's window: those of the last window given, else the launcher's. */
    public Rect getWindowTargetBounds(AnimationTargetInfo[] targetInfos) {
        // Starts at the drag layer's size, so an empty target array still gives usable bounds.
        Rect bounds = new Rect(0, 0, launcher.getDragLayer().getWidth(), launcher.getDragLayer().getHeight());
        for (AnimationTargetInfo info : targetInfos) {
            // Each target overwrites the previous one, so with several windows the last one wins;
            // e.g. targets A then B give B's bounds.
            bounds.set(info.target.screenSpaceBounds);
        }
        return bounds;
    }

    /**
     * Scales the icon v between its own size and that of the window bounds: up to them on a
     * launch (and back once it ended), down from them on a return.
     */
    public void playIconAnimators(AnimatorSet anim, View v, Rect windowBounds, boolean isReturning) {
        // The scale is the window width divided by the view width, with a divisor of at least 1 so
        // that a view of width 0 causes no division by zero. For example, a 1080 px window over a
        // 120 px icon gives 9, which is applied to both axes.
        float scale = windowBounds.width() / (float) Math.max(1, v.getWidth());
        float from = isReturning ? scale : 1f;
        float to = isReturning ? 1f : scale;
        Animator icon = ObjectAnimator.ofPropertyValuesHolder(v,
                PropertyValuesHolder.ofFloat(View.SCALE_X, from, to),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, from, to));
        // Resetting the scale at the end puts the icon back at its normal size for the next time
        // the home screen shows.
        icon.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                v.setScaleX(1f);
                v.setScaleY(1f);
            }
        });
        anim.play(icon);
    }

    /** Fades the app windows that the system hands over: in on a launch, out on a return. */
    public Animator getWindowAnimators(View v, AnimationTargetInfo[] targetInfos, Rect windowBounds, boolean isReturning) {
        // The animator only supplies a fraction from 0 to 1; the listener turns it into surface
        // alpha.
        ValueAnimator window = ValueAnimator.ofFloat(0f, 1f);
        window.addUpdateListener(animation -> {
            // With no targets there is nothing to fade, so no transaction is built.
            if (targetInfos.length == 0) {
                return;
            }
            float fraction = animation.getAnimatedFraction();
            // One transaction per frame sets every window's alpha together. On a return the alpha
            // runs from 1 to 0, e.g. a fraction of 0.25 gives 0.75.
            SurfaceControl.Transaction t = new SurfaceControl.Transaction();
            for (AnimationTargetInfo info : targetInfos) {
                t.setAlpha(info.target.leash, isReturning ? 1f - fraction : fraction);
            }
            t.apply();
        });
        return window;
    }
}
