package com.android.quickstep.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.android.launcher3.DeviceProfile;
import com.android.launcher3.PagedView;
import com.android.launcher3.PendingAnimation;
import projekt.launcher.ProjektLauncher;

/**
 * The overview of recent tasks: one task view per page.
 */
public class RecentsView extends PagedView {

    public static final String TAG = "RecentsView";

    /** The dismiss animation set up and not yet finished, if any. */
    public PendingAnimation pendingAnimation;

    /** The launcher that shows this view. */
    public final ProjektLauncher activity;

    /** The page this view is moving to, -1 when none. */
    public int pageIndex = -1;

    /** Whether the user is scrolling through the tasks. */
    public boolean isScrolling;

    /** The scroll state of the pages, 0 when they are at rest. */
    public int scrollState;

    /** Whether the launcher is in its overview state; onOverviewStateChanged shows it. */
    public boolean overviewStateEnabled;

    public RecentsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = ProjektLauncher.getLauncher(context);
    }

    public void setScrollState(int state) {
        scrollState = state;
    }

    /** Shows this view while the overview state is on and hides it otherwise. */
    public void onOverviewStateChanged() {
        setVisibility(overviewStateEnabled ? VISIBLE : GONE);
    }

    /** Brings every task view back from a dismiss animation and returns to the first page. */
    public void resetTaskViews() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TaskView) {
                child.setAlpha(1f);
                child.setTranslationY(0f);
            }
        }
        currentPage = 0;
        scrollTo(0, 0);
    }

    /**
     * Puts into outRect the bounds of a task panel: the screen between the status bar and the
     * navigation bar, less one workspace column at each side.
     */
    public void getPanelBounds(DeviceProfile dp, Rect outRect) {
        outRect.set(dp.cellWidth, dp.topInset, dp.widthPx - dp.cellWidth, dp.heightPx - dp.taskbarHeight);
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
