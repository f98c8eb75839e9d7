/*
 * Keeps fling state for launcher drags: a lazily obtained VelocityTracker fed with touch events, a
 * minimum fling velocity read from resources, the current drop target, and an angle helper.
 */
package com.android.launcher3;

import android.content.res.Resources;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import projekt.launcher.ProjektLauncher;

import projekt.launcher.R;

public class DragFlingHelper {
    /** The DragDropHolder for this application. */
    public final ProjektLauncher launcher;
    /** Minimum velocity of a fling, in pixels. */
    public final int minFlingVelocity;
    /** Velocity tracker. */
    public VelocityTracker velocityTracker;
    /** Current drop target. */
    public ButtonDropTarget dropTarget;

    public DragFlingHelper(ProjektLauncher launcher) {
        this.launcher = launcher;
        Resources r = launcher.getResources();
        minFlingVelocity = r.getDimensionPixelSize(R.dimen.drag_flingToDeleteMinVelocity);
    }

    /**
     * Returns the angle in radians as the acos of the dot product over both lengths, so (1,0) and
     * (0,1) give π/2; a zero-length vector makes the result NaN.
     */
    public final float angleBetween(PointF u, PointF v) {
        float inner = u.x * v.x + u.y * v.y;
        float detU = u.length();
        float detV = v.length();
        return (float) Math.acos(inner / (detV * detU));
    }

    public void addMovement(MotionEvent ev) {
        // The tracker is obtained on the first movement and then reused.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }
}
