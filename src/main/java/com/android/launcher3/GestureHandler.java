/*
 * Feeds workspace touches to a GestureDetector for one-finger gestures and tracks two-finger
 * gestures itself. When a second finger lands, the detector receives a synthetic cancel and sees
 * nothing more until the touch ends. The lift of one of those two fingers is then judged either as
 * a swipe, by the vertical travel of their average, or as a tap, by its duration; two quick taps
 * make a double tap. Swipes, flings and double taps all end in LauncherActionHelper.performAction,
 * using actions stored in the default preferences.
 */
package com.android.launcher3;

import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import projekt.launcher.App;
import projekt.launcher.ProjektLauncher;

/**
 * The launcher's gestures on the home screen. A recognised double tap is handed to the gesture's
 * listener, which runs the action set for it (DispatchingRunnable kinds 17 and 18); a swipe up or
 * down, with one finger or two, runs the action of its preference; a long press on the empty
 * workspace opens the home menu.
 */
public class GestureHandler extends GestureDetector.SimpleOnGestureListener {
    /** The launcher whose home screen the gestures are made on. */
    public final ProjektLauncher owner;

    public final DoubleTapListener doubleTapListener = new DoubleTapListener(this);
    public final TwoFingerTapListener twoFingerTapListener = new TwoFingerTapListener(this);
    private final GestureDetector detector;
    /** Tells a swipe from a slow drag by its speed. */
    private final DragFlingHelper flingHelper;
    /**
     * Minimum vertical travel, in pixels, for a two-finger lift to count as a swipe rather than a
     * tap.
     */
    private final int touchSlop;

    /** The two-finger gesture under way: where its fingers started, on average, and when. */
    private boolean twoFingers;
    private float twoFingerStartY;
    private long twoFingerStartTime;
    /** When the last two-finger tap ended, for telling a two-finger double tap; -1 after none. */
    private long lastTwoFingerTapTime = -1;

    public GestureHandler(ProjektLauncher owner) {
        this.owner = owner;
        detector = new GestureDetector(owner, this);
        flingHelper = new DragFlingHelper(owner);
        touchSlop = ViewConfiguration.get(owner).getScaledTouchSlop();
    }

    /** Follows a touch event of the workspace; it leaves the event to the workspace too. */
    public void onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (ev.getPointerCount() == 2) {
                    // The one-finger gestures end here: the detector forgets the touch.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    // A copy is turned into the cancel so the original event stays intact for the
                    // rest of this method; the copy is recycled once the detector has it.
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    detector.onTouchEvent(cancel);
                    cancel.recycle();
                    twoFingers = true;
                    twoFingerStartY = averageY(ev);
                    twoFingerStartTime = ev.getEventTime();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Only the lift that leaves one finger down is handled, because getPointerCount
                // still includes the finger being lifted.
                if (twoFingers && ev.getPointerCount() == 2) {
                    onTwoFingerUp(ev);
                }
                break;
            default:
                break;
        }
        // While two fingers are tracked, the detector sees nothing, so the remaining finger cannot
        // trigger a fling or long press.
        if (!twoFingers) {
            detector.onTouchEvent(ev);
        }
        // The two-finger state ends only when the last finger lifts or the touch is cancelled.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            twoFingers = false;
        }
    }

    private void onTwoFingerUp(MotionEvent ev) {
        float dy = averageY(ev) - twoFingerStartY;
        PointF point = new PointF(ev.getX(), ev.getY());
        if (Math.abs(dy) > touchSlop) {
            runGesture(dy < 0 ? "pref_two_finger_swipe_up" : "pref_two_finger_swipe_down", point);
        } else if (ev.getEventTime() - twoFingerStartTime < ViewConfiguration.getDoubleTapTimeout()) {
            // Example with a 300 ms double-tap timeout: a second tap ending 450 ms after the first
            // (under 600) fires the two-finger double tap and resets the time to -1, so a third
            // tap starts a new pair.
            if (lastTwoFingerTapTime >= 0
                    && ev.getEventTime() - lastTwoFingerTapTime < ViewConfiguration.getDoubleTapTimeout() * 2L) {
                lastTwoFingerTapTime = -1;
                new DispatchingRunnable(twoFingerTapListener, point).run();
            } else {
                lastTwoFingerTapTime = ev.getEventTime();
            }
        }
    }

    private static float averageY(MotionEvent ev) {
        // Only pointers 0 and 1 are averaged; this is reached only with exactly two fingers down.
        return (ev.getY(0) + ev.getY(1)) / 2;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true on down lets the detector go on to report flings, double taps and long
        // presses for this touch.
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        new DispatchingRunnable(doubleTapListener, new PointF(e.getX(), e.getY())).run();
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A fling counts only when it is fast enough and more vertical than horizontal; otherwise
        // it returns false and does nothing.
        if (Math.abs(velocityY) < flingHelper.minFlingVelocity || Math.abs(velocityY) < Math.abs(velocityX)) {
            return false;
        }
        PointF point = new PointF(e2.getX(), e2.getY());
        if (velocityY < 0) {
            // Without an action of its own, a swipe up opens the drawer.
            if (!runGesture("pref_swipe_up", point)) {
                LauncherActionHelper.openAllApps();
            }
        } else {
            runGesture("pref_swipe_down", point);
        }
        return true;
    }

    /** A long press on the workspace, off its items, opens the home menu there. */
    @Override
    public void onLongPress(MotionEvent e) {
        // Acts only in the normal state, so a long press in other states does nothing here.
        if (owner.isInState(LauncherState.NORMAL) && findItemAt(e.getX(), e.getY()) == null) {
            LauncherActionHelper.INSTANCE.performAction(owner, "show_overview", null, false,
                    new PointF(e.getRawX(), e.getRawY()), false);
        }
    }

    /** The item view of the page in view under the point of the workspace, or null. */
    private View findItemAt(float x, float y) {
        Workspace workspace = owner.workspace;
        if (workspace.getChildCount() == 0) {
            return null;
        }
        // Only the current page's items are checked, and each child's bounds are compared with x
        // and y as given.
        ContentView contents = ((CellLayout) workspace.getChildAt(workspace.currentPage)).contents;
        for (int i = 0; i < contents.getChildCount(); i++) {
            View item = contents.getChildAt(i);
            if (x >= item.getLeft() && x < item.getRight() && y >= item.getTop() && y < item.getBottom()) {
                return item;
            }
        }
        return null;
    }

    /**
     * Runs the action that the gesture's preference (key prefix + "_action", with its app or
     * shortcut in prefix + "_package") holds; whether there was one to run.
     */
    public boolean runGesture(String prefix, PointF point) {
        // An unset preference gives an empty action, and performAction's result then decides
        // whether onFling falls back to opening the drawer.
        String action = App.getDefaultPrefs().getString(prefix + "_action", "");
        String data = App.getDefaultPrefs().getString(prefix + "_package", "");
        return LauncherActionHelper.INSTANCE.performAction(owner, action, data,
                owner.isInState(LauncherState.ALL_APPS), point, false);
    }

    /** Runs the double-tap action of the handler's launcher. */
    public static final class DoubleTapListener {
        public final GestureHandler this$0;

        public DoubleTapListener(GestureHandler handler) {
            this$0 = handler;
        }
    }

    /** Runs the two-finger double-tap action of the handler's launcher. */
    public static final class TwoFingerTapListener {
        public final GestureHandler this$0;

        public TwoFingerTapListener(GestureHandler handler) {
            this$0 = handler;
        }
    }
}
