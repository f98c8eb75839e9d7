/*
 * Animator callback for a snackbar. When the bar's animation starts, it fades the message and any
 * visible action view from full opacity to transparent over 180 ms. When the animation ends, it
 * passes the stored dismiss event to the bar.
 */
package com.android.launcher3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.SnackbarContentLayout;

public class SnackbarHideListener extends AnimatorListenerAdapter {

    public final BaseTransientBottomBar bar;
    public final int dismissEvent;

    public SnackbarHideListener(BaseTransientBottomBar bar, int dismissEvent) {
        this.bar = bar;
        this.dismissEvent = dismissEvent;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The cast throws ClassCastException if bar.xcbs0iIvtUtu50Ei is not a
        // SnackbarContentLayout.
        SnackbarContentLayout layout = (SnackbarContentLayout) bar.xcbs0iIvtUtu50Ei;
        layout.getMessageView().setAlpha(1f);
        layout.getMessageView().animate()
                .alpha(0f)
                .setDuration(180)
                .setStartDelay(0)
                .start();

        // A hidden action view is left untouched, so only a visible button is faded.
        if (layout.getActionView().getVisibility() == View.VISIBLE) {
            layout.getActionView().setAlpha(1f);
            layout.getActionView().animate()
                    .alpha(0f)
                    .setDuration(180)
                    .setStartDelay(0)
                    .start();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Runs only after the animation finishes, handing back the event given at construction.
        bar.xcbs0iIvtUtu50Ei(dismissEvent);
    }
}
