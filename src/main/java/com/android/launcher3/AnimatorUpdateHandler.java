/*
 * Routes animator frame updates to one of five launcher targets through a single listener class.
 * Each constructor stores its target along with a type tag, and onAnimationUpdate switches on that
 * tag to cast the target back and apply the frame. Some branches read the animator's value as a
 * Float, so animators paired with those targets must animate floats.
 */
package com.android.launcher3;

import android.animation.ValueAnimator;
import android.graphics.ColorMatrixColorFilter;
import android.util.FloatProperty;

import com.android.quickstep.views.RecentsView;

import java.util.Objects;

public final class AnimatorUpdateHandler implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Tag set by the constructor that decides how target is cast: 0 drop target, 1 back button
     * controller, 2 blur transition, 3 scrim, 4 recents view.
     */
    public final int type;
    public final Object target;

    public AnimatorUpdateHandler(ButtonDropTarget target) {
        this.type = 0;
        this.target = target;
    }

    public AnimatorUpdateHandler(LauncherBackButtonController target) {
        this.type = 1;
        this.target = target;
    }

    public AnimatorUpdateHandler(RecentsBlurTransition target) {
        this.type = 2;
        this.target = target;
    }

    public AnimatorUpdateHandler(ScrimView target) {
        this.type = 3;
        this.target = target;
    }

    public AnimatorUpdateHandler(RecentsView target) {
        this.type = 4;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        switch (type) {
            case 0:
                ButtonDropTarget dropTarget = (ButtonDropTarget) target;
                // Builds a new filter from the drop target's current color matrix on every frame,
                // then invalidates so the paint change is drawn.
                dropTarget.paint.setColorFilter(new ColorMatrixColorFilter(dropTarget.colorMatrix));
                dropTarget.invalidate();
                break;
            case 1:
                LauncherBackButtonController controller = (LauncherBackButtonController) target;
                Objects.requireNonNull(controller);
                float animatedValue = (Float) animator.getAnimatedValue();
                controller.launcher.setBackButtonAlpha(animatedValue, false);
                break;
            case 2:
                RecentsBlurTransition blurTransition = (RecentsBlurTransition) target;
                blurTransition.recentsView.updateBlur();
                break;
            case 3:
                ScrimView scrimView = (ScrimView) target;
                FloatProperty<ScrimView> property = ScrimView.SCRIM_PROGRESS;
                Objects.requireNonNull(scrimView);
                scrimView.progress = (Float) animator.getAnimatedValue();
                // Near the end, progress cannot fall below the remapped end progress. For example,
                // endProgress 0.975 gives 0.025 / 0.05 = 0.5, so a frame value of 0.3 is raised to
                // 0.5.
                if (scrimView.endProgress > 0.95f) {
                    // Remap the end progress from [0.95, 1] onto [0, 1]
                    float remapProgress = (scrimView.endProgress - 0.95f) / 0.050000012f;
                    if (remapProgress > scrimView.progress) {
                        scrimView.progress = remapProgress;
                    }
                }
                scrimView.invalidateSelf();
                break;
            // Type 4, set by the RecentsView constructor, is handled here.
            default:
                RecentsView overviewView = (RecentsView) target;
                String str = RecentsView.TAG;
                overviewView.updateAnimationState();
                break;
        }
    }
}
