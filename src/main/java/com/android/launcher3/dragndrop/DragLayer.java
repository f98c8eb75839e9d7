/*
 * A FrameLayout at the top of the launcher that checks each new touch against the open folder or
 * action popup before its children see it. A touch down outside the open view closes it with an
 * animation and is consumed. All other touches go through FrameLayout's usual intercept.
 */
package com.android.launcher3.dragndrop;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.android.launcher3.AbstractFloatingView;

import projekt.launcher.ProjektLauncher;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The launcher's top layer: it holds the workspace and the views that float over it during drags,
 * folders and popups.
 */
public class DragLayer extends FrameLayout {

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A touch outside the open folder or popup closes it and goes no further, so a tap next to an
     * open folder does not also reach the workspace under it.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Both types are joined into one mask, so whichever of a folder or a popup is open is
            // found.
            AbstractFloatingView open = AbstractFloatingView.getOpenView(ProjektLauncher.getLauncher(getContext()),
                    AbstractFloatingView.TYPE_FOLDER | AbstractFloatingView.TYPE_ACTION_POPUP);
            if (open != null) {
                Rect bounds = new Rect();
                open.getHitRect(bounds);
                // getHitRect is in the parent's coordinates and the event is in this layer's, so
                // the test is exact only when the open view is a direct child of this layer.
                if (!bounds.contains((int) ev.getX(), (int) ev.getY())) {
                    open.close(true);
                    // Returning true keeps the rest of this gesture from reaching the children
                    // underneath.
                    return true;
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    /** Stops reporting children added to or removed from the layer. */
    public void removeListener() {
        setOnHierarchyChangeListener(null);
    }
}
