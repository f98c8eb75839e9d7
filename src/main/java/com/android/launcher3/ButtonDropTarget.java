/*
 * TextView in the drop target bar that resolves its launcher once from its context, holds the bar
 * it sits in and an optional drop listener, and keeps a Paint and ColorMatrix for its colour
 * filter.
 */
package com.android.launcher3;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import projekt.launcher.ProjektLauncher;

/**
 * A labelled target in the drop target bar that acts on the item dropped on it.
 */
public class ButtonDropTarget extends TextView {

    public final ProjektLauncher mLauncher;
    /** Another name of mLauncher. */
    public final ProjektLauncher launcher;
    /** The bar this target sits in; set by the bar when it is inflated. */
    public DropTargetBar dropTargetBar;
    /** Told about the drop this target completes; null while none is set. */
    public DropTargetHost.Listener listener;
    /** The paint of the target's colour filter, and the matrix the filter is built from. */
    public final Paint paint = new Paint();
    public final ColorMatrix colorMatrix = new ColorMatrix();

    public ButtonDropTarget(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Resolved in the constructor, so the view must be inflated with a context that
        // ProjektLauncher.getLauncher can resolve; both launcher fields then point at the same
        // object.
        mLauncher = ProjektLauncher.getLauncher(context);
        launcher = mLauncher;
    }

    public void setListener(DropTargetHost.Listener listener) {
        this.listener = listener;
    }
}
