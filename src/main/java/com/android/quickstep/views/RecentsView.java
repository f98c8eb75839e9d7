package com.android.quickstep.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.android.launcher3.PagedView;
import com.android.launcher3.PendingAnimation;

/**
 * The overview of recent tasks: one task view per page.
 */
public class RecentsView extends PagedView {

    public static final String TAG = "RecentsView";

    /** The dismiss animation set up and not yet finished, if any. */
    public PendingAnimation pendingAnimation;

    public RecentsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getTaskViewCount() {
        int count = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TaskView) {
                count++;
            }
        }
        return count;
    }

    /** Adds to the set the sweep of a dismissed task view: it fades out while sliding up. */
    public void addDismissedTaskAnimations(View taskView, AnimatorSet set, long duration) {
        Animator fade = ObjectAnimator.ofFloat(taskView, View.ALPHA, 0f).setDuration(duration);
        Animator slide = ObjectAnimator.ofFloat(taskView, View.TRANSLATION_Y, -taskView.getHeight()).setDuration(duration);
        set.play(fade).with(slide);
    }

    /** Plays a dismiss animation and tells its end listeners whether it completed. */
    public void runDismissAnimation(PendingAnimation pending) {
        pending.anim.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                pending.finish(!cancelled);
            }
        });
        pending.anim.start();
    }
}
