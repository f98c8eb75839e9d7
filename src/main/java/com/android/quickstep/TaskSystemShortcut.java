/*
 * Groups the task menu's actions. KillTask sweeps a task view away and, only if the sweep
 * completes, removes the task from the model and the view from its RecentsView. Pin relaunches the
 * task and, only if that start worked, asks the system UI proxy to pin it. Both read the id from
 * the view's bound task, and KillTask also needs the view to sit in a RecentsView.
 */
package com.android.quickstep;

import android.animation.AnimatorSet;
import android.view.View;

import com.android.launcher3.BaseActivity;
import com.android.launcher3.PendingAnimation;
import com.android.launcher3.TaskHolder;
import com.android.launcher3.TaskMenuHost;
import com.android.quickstep.views.RecentsView;
import com.android.quickstep.views.TaskView;

/**
 * The actions offered in a recent task's menu.
 */
public class TaskSystemShortcut {

    /** How long the sweep of a dismissed task takes, in ms. */
    public static final long DISMISS_DURATION = 300L;

    /** Removes the task from the recents view. */
    public static final class KillTask {

        /** Sweeps the task view away and drops its task from the recents once the sweep completed. */
        public static void dismissTask(TaskView taskView, BaseActivity activity, View view) {
            RecentsView recentsView = taskView.getRecentsView();
            AnimatorSet set = new AnimatorSet();
            // Only the fade and the slide go into the set. The end listener below decides on
            // removal from whether the set ended normally or was cancelled.
            recentsView.addDismissedTaskAnimations(taskView, set, DISMISS_DURATION);
            PendingAnimation pending = new PendingAnimation(set);
            pending.endListeners.add(success -> {
                // A cancelled sweep leaves both the task and its half-faded view in place;
                // resetTaskViews in RecentsView restores such views to full alpha.
                if (success) {
                    recentsView.recentsModel.removeTask(taskView.task.key.id);
                    recentsView.removeView(taskView);
                }
            });
            recentsView.runDismissAnimation(pending);
        }
    }

    /** Pins the task to the screen. */
    public static final class Pin {

        /** Brings the task back to the front, then asks the system to pin it. */
        public static void onPinClicked(Pin pin, TaskMenuHost host, TaskView taskView, TaskHolder holder, View view) {
            // Pinning is asked for only after the launch intent actually started, so a failed
            // launch pins nothing.
            if (taskView.launchTask(true)) {
                RecentsModel.getInstance(view.getContext()).getSystemUiProxy().startScreenPinning(taskView.task.key.id);
            }
        }
    }
}
