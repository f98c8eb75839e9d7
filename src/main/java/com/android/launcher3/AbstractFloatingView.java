/*
 * Floating panels over the launcher share one closing protocol. close only forwards to a
 * subclass's handleClose while isOpen is true, and a close ends in onCloseComplete, which clears
 * isOpen and detaches the view. The static helpers walk the launcher's drag layer from the topmost
 * child down. They test each floating view against a bit mask of types, so one call can find or
 * close several kinds, for example TYPE_FOLDER | TYPE_TASK_MENU, which is 17.
 */
package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import projekt.launcher.ProjektLauncher;

/**
 * A view that floats over the launcher (folder, popup, bottom sheet, task menu): it is added to the
 * launcher's drag layer while open and removed again when it closes.
 */
public abstract class AbstractFloatingView extends LinearLayout {

    /** Type flags, one bit per kind of floating view; 1023 covers all of them. */
    public static final int TYPE_FOLDER = 1;
    public static final int TYPE_ACTION_POPUP = 2;
    public static final int TYPE_WIDGETS_BOTTOM_SHEET = 4;
    public static final int TYPE_ON_BOARD_POPUP = 8;
    public static final int TYPE_TASK_MENU = 16;

    /**
     * This class only ever sets the flag to false. close and getOpenView both ignore a view whose
     * flag is false, so the view must be marked open for either to act on it.
     */
    public boolean isOpen;

    public AbstractFloatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Closes the view, with its closing animation when animate is true. */
    public final void close(boolean animate) {
        // isOpen stays true until onCloseComplete runs, so a second close during the slide-out
        // reaches handleClose again.
        if (isOpen) {
            handleClose(animate);
        }
    }

    public abstract void handleClose(boolean animate);

    /** Whether this view is of one of the types set in the mask. */
    protected abstract boolean isOfType(int type);

    /** Slides the view down out of sight over duration ms, or at once, and then completes the close. */
    protected void handleClose(boolean animate, long duration) {
        if (!animate) {
            onCloseComplete();
            return;
        }
        // The slide distance is the view's own height, so the view ends just below where it stood.
        // withEndAction runs onCloseComplete only when the animation ends normally, not when it is
        // cancelled.
        animate().translationY(getHeight()).setDuration(duration).withEndAction(this::onCloseComplete).start();
    }

    /** Marks the view closed and takes it off the drag layer. */
    protected void onCloseComplete() {
        isOpen = false;
        ViewGroup parent = (ViewGroup) getParent();
        // A view that is already detached still gets its flag cleared.
        if (parent != null) {
            parent.removeView(this);
        }
    }

    /** The open floating view of one of the types in the mask, or null when none is open. */
    @SuppressWarnings("unchecked")
    public static <T extends AbstractFloatingView> T getOpenView(ProjektLauncher launcher, int type) {
        ViewGroup dragLayer = launcher.getDragLayer();
        // Views added last lie on top, so the search goes from the top down.
        for (int i = dragLayer.getChildCount() - 1; i >= 0; i--) {
            View child = dragLayer.getChildAt(i);
            if (child instanceof AbstractFloatingView) {
                AbstractFloatingView view = (AbstractFloatingView) child;
                // isOfType receives the whole mask and decides the match; a closed view is passed
                // over even when its type matches.
                if (view.isOfType(type) && view.isOpen) {
                    return (T) view;
                }
            }
        }
        return null;
    }

    /** Closes every open floating view whose type is in the mask. */
    public static void closeOpenViews(ProjektLauncher launcher, boolean animate, int type) {
        ViewGroup dragLayer = launcher.getDragLayer();
        // Downwards, since closing may remove the child from the drag layer.
        for (int i = dragLayer.getChildCount() - 1; i >= 0; i--) {
            View child = dragLayer.getChildAt(i);
            // No isOpen test is needed here, since close itself skips views that are not open.
            if (child instanceof AbstractFloatingView && ((AbstractFloatingView) child).isOfType(type)) {
                ((AbstractFloatingView) child).close(animate);
            }
        }
    }
}
