/*
 * Handles the end of a recents-view animation. After a successful dismiss-all it removes every
 * task from the recents model and clears the task views; in every case it clears pendingAnimation.
 */
package com.android.launcher3;

import com.android.quickstep.views.RecentsView;
import com.android.quickstep.views.TaskView;

import java.util.function.Consumer;

/**
 * Runs when a pending animation of the recents view ends; kind says which animation it was.
 */
public final class AnimationEndCallback implements Consumer<Boolean> {

    /** The animation dismissed all tasks. */
    public static final int KIND_DISMISS_ALL = 1;

    public final RecentsView recentsView;
    public final int kind;

    public AnimationEndCallback(RecentsView recentsView, int kind) {
        this.recentsView = recentsView;
        this.kind = kind;
    }

    @Override
    public void accept(Boolean success) {
        // Once all tasks have been swept away, they leave the system's recents and their views go too.
        if (kind == KIND_DISMISS_ALL && success) {
            // The count is read before removeAllViews, and each child is cast to TaskView, so the
            // first getTaskViewCount children must be task views.
            for (int i = 0; i < recentsView.getTaskViewCount(); i++) {
                recentsView.recentsModel.removeTask(((TaskView) recentsView.getChildAt(i)).task.key.id);
            }
            recentsView.removeAllViews();
        }
        recentsView.pendingAnimation = null;
    }
}
