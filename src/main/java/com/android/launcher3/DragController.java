/*
 * Keeps no state: onControllerTouchEvent always returns false, so callers always handle the event
 * themselves, and DragListener is only the interface that listeners implement.
 */
package com.android.launcher3;

import android.view.MotionEvent;

/**
 * Follows the drags of launcher items. The launcher starts no item drag, so it never takes a touch
 * event from the views that ask it first.
 */
public class DragController {

    /** Whether the event belongs to a drag in progress; the view that asked then leaves it alone. */
    public boolean onControllerTouchEvent(MotionEvent ev) {
        return false;
    }

    /** Told when a drag of a launcher item starts. */
    public interface DragListener {
        void onDragStart(android.view.View dragView, ItemInfo dragInfo, DragObject dragObject, DragObject options);
    }
}
