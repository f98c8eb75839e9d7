/*
 * Detects long presses on a view by posting a delayed check when postCheckForLongPress is called
 * and removing it in cancelLongPress. When the check runs, it calls the supplied listener, or the
 * view's own performLongClick if there is none. It records in a flag whether the press was
 * consumed, so it fires at most once per press. A press with no cancelLongPress before the timeout
 * will fire.
 */
package com.android.launcher3;

import android.view.View;

public class LongPressTracker {
    public CheckForLongPress pendingCheck;
    /**
     * Set only when the listener or performLongClick returns true; it is cleared again by both
     * postCheckForLongPress and cancelLongPress.
     */
    public boolean hasPerformedLongPress;
    /**
     * Delay in milliseconds, read on each post, so a change applies from the next press.
     */
    public int longPressTimeout = 300;
    public View view;
    public View.OnLongClickListener onLongClickListener;

    public LongPressTracker(View view) {
        this.view = view;
    }

    public LongPressTracker(View view, View.OnLongClickListener onLongClickListener) {
        this.view = view;
        this.onLongClickListener = onLongClickListener;
    }

    public void cancelLongPress() {
        hasPerformedLongPress = false;
        if (pendingCheck != null) {
            view.removeCallbacks(pendingCheck);
            pendingCheck = null;
        }
    }

    public void postCheckForLongPress() {
        hasPerformedLongPress = false;
        if (pendingCheck == null) {
            // If a check is already pending, the same runnable is posted a second time;
            // removeCallbacks in cancelLongPress removes every queued copy.
            pendingCheck = new CheckForLongPress();
        }
        view.postDelayed(pendingCheck, longPressTimeout);
    }

    public class CheckForLongPress implements Runnable {
        @Override
        public void run() {
            // Only fire while the view is still attached and focused, and at most once per press
            if ((view.getParent() != null) && view.hasWindowFocus()
                    && !hasPerformedLongPress) {
                boolean handled;
                if (onLongClickListener != null) {
                    handled = onLongClickListener.onLongClick(view);
                } else {
                    handled = view.performLongClick();
                }
                // An unhandled long press leaves the view pressed and the flag clear.
                if (handled) {
                    view.setPressed(false);
                    hasPerformedLongPress = true;
                }
            }
        }
    }
}
