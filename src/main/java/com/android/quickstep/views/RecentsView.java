/*
 * Pages through one task view per recent task, followed by a clear-all page when any task exists;
 * all of these are rebuilt from the model each time the overview starts. The view registers its
 * task stack listener only while attached. Task views are dismissed through a PendingAnimation
 * whose end listeners learn whether the sweep completed. The whole view fades in with
 * SEARCH_PROGRESS. activity and recentsModel are fixed in the constructor, so the view must be
 * inflated within the launcher's context.
 */
package com.android.quickstep.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.FloatProperty;
import android.view.LayoutInflater;
import android.view.View;

import com.android.launcher3.DeviceProfile;
import com.android.launcher3.PagedView;
import com.android.launcher3.ActionClickListener;
import com.android.launcher3.ClickHandler;
import com.android.launcher3.PendingAnimation;
import com.android.quickstep.OverviewCallbacks;
import com.android.quickstep.RecentsModel;
import com.android.quickstep.TaskSystemShortcut;
import projekt.launcher.ProjektLauncher;
import projekt.launcher.R;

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

    /** How far the overview has come in, from 0 (away) to 1 (shown); the tasks fade in with it. */
    public static final FloatProperty<RecentsView> SEARCH_PROGRESS = new FloatProperty<RecentsView>("searchProgress") {
        @Override
        public void setValue(RecentsView view, float value) {
            view.setSearchProgress(value);
        }

        @Override
        public Float get(RecentsView view) {
            return view.searchProgress;
        }
    };

    public float searchProgress;

    /** The system's recent tasks that this view shows. */
    public final RecentsModel recentsModel;

    /** Told by the system's recents of the tasks that leave them while this view is attached. */
    public final RecentsPanel$TaskStackListener taskStackListener = new RecentsPanel$TaskStackListener(this);

    public RecentsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Unwraps the inflation context down to the launcher activity; the click listeners built
        // in onSearchStarted reach the launcher through this field.
        activity = ProjektLauncher.getLauncher(context);
        recentsModel = RecentsModel.getInstance(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration follows attachment and is undone on detach, so removals reported while the
        // view is detached are not received.
        recentsModel.registerTaskStackListener(taskStackListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        recentsModel.unregisterTaskStackListener(taskStackListener);
    }

    /** The task view of the task with this id, or null when none shows it. */
    public TaskView getTaskView(int taskId) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // This is a linear scan over the children: the first task view whose bound id matches
            // wins, and non-task children are passed over.
            if (child instanceof TaskView && ((TaskView) child).task.key.id == taskId) {
                return (TaskView) child;
            }
        }
        return null;
    }

    /**
     * Drops the task view, after its sweep when animate is true; with removeTask its task leaves the
     * system's recents too.
     */
    public void handleTaskView(TaskView taskView, boolean animate, boolean removeTask) {
        AnimatorSet set = new AnimatorSet();
        // Without animation the set stays empty, so starting it ends at once. The end listeners
        // still run, with success true because nothing was cancelled.
        if (animate) {
            addDismissedTaskAnimations(taskView, set, TaskSystemShortcut.DISMISS_DURATION);
        }
        PendingAnimation pending = new PendingAnimation(set);
        pending.endListeners.add(success -> {
            if (success) {
                // removeTask only decides whether the model drops the task. The view is removed in
                // either case once the sweep has completed.
                if (removeTask) {
                    recentsModel.removeTask(taskView.task.key.id);
                }
                removeView(taskView);
            }
        });
        runDismissAnimation(pending);
    }

    public void setSearchProgress(float progress) {
        searchProgress = progress;
        // The whole view's alpha follows the progress, so at 0 the tasks are invisible but still
        // laid out and still receive touches.
        setAlpha(progress);
    }

    /**
     * The overview is coming in: the system's other windows close, and a task view is shown for
     * each recent task, most recent first, then a page whose button clears them all. A tap on a task
     * brings it back; a tap on its title opens its menu.
     */
    public void onSearchStarted() {
        // Other system windows close first. Then every child, the clear-all page included, is
        // dropped and rebuilt from the model's current list, so per-view state such as a
        // half-finished dismiss is lost.
        OverviewCallbacks.get(getContext()).closeAllWindows();
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (TaskView.Task task : recentsModel.getTasks()) {
            TaskView taskView = (TaskView) inflater.inflate(R.layout.task_view, this, false);
            // Each view is bound before its listeners are set and before it is added, so it is
            // never shown unbound.
            taskView.bind(task);
            taskView.setOnClickListener(new ClickHandler(taskView, (Context) activity));
            // The title gets its own listener, so a tap on it opens the menu instead of reaching
            // the card's ClickHandler.
            taskView.findViewById(R.id.task_title).setOnClickListener(new ActionClickListener(taskView));
            addView(taskView);
        }
        // With no recent tasks the view stays empty and no clear-all page is added.
        if (getTaskViewCount() > 0) {
            View clearAll = inflater.inflate(R.layout.overview_clear_all, this, false);
            clearAll.findViewById(R.id.clear_all).setOnClickListener(new ActionClickListener(this));
            addView(clearAll);
        }
    }

    /** The overview has come in. */
    public void onSearchShown() {
    }

    /** Draws the panel again for the next frame of its animation. */
    public void updateAnimationState() {
        // Only schedules a redraw; no state changes.
        invalidate();
    }

    public void setScrollState(int state) {
        scrollState = state;
    }

    /** Shows this view while the overview state is on and hides it otherwise. */
    public void onOverviewStateChanged() {
        // GONE rather than INVISIBLE, so a hidden panel takes no layout space.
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
        // Resetting alpha and translation undoes the fade and slide of addDismissedTaskAnimations.
        // The scroll then jumps to the first page with no animation.
        currentPage = 0;
        scrollTo(0, 0);
    }

    /**
     * Puts into outRect the bounds of a task panel: the screen between the status bar and the
     * navigation bar, less one workspace column at each side.
     */
    public void getPanelBounds(DeviceProfile dp, Rect outRect) {
        // Example: with cellWidth 200, topInset 60, a 1080 by 2340 screen and taskbarHeight 126,
        // outRect becomes (200, 60, 880, 2214).
        outRect.set(dp.cellWidth, dp.topInset, dp.widthPx - dp.cellWidth, dp.heightPx - dp.taskbarHeight);
    }

    public int getTaskViewCount() {
        int count = 0;
        // Only TaskView children are counted; other children add nothing to the total.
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
        // The slide distance is read when the animator is built. A view not yet laid out has
        // height 0, so it only fades.
        Animator slide = ObjectAnimator.ofFloat(taskView, View.TRANSLATION_Y, -taskView.getHeight()).setDuration(duration);
        // with() plays both animators together, so the set lasts one duration, not two.
        set.play(fade).with(slide);
    }

    /** Plays a dismiss animation and tells its end listeners whether it completed. */
    public void runDismissAnimation(PendingAnimation pending) {
        // Each run gets a fresh listener with its own cancelled flag. Android calls onAnimationEnd
        // after onAnimationCancel, so the end callback reports the outcome exactly once: a
        // cancelled sweep finishes with false.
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
