/*
 * Holds the widget sheet's list, the adapter that fills it and the animator that opens or closes
 * the sheet. The fields are public and assigned from outside.
 */
package com.android.launcher3.widget;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/** The sheet that lists the widgets to add to the home screen. */
public class WidgetsFullSheet extends FrameLayout {
    /** The list of widgets. */
    public RecyclerView recyclerView;
    /** Shows the widgets in the list. */
    public final WidgetsListAdapter adapter = new WidgetsListAdapter();
    /** Opens or closes the sheet; while it runs the list's previews wait (see WidgetsListAdapter). */
    public Animator openCloseAnimator;

    /**
     * This is the only constructor, so the sheet is built by inflation from a layout. It only
     * passes its arguments on, and the three fields stay as initialised until someone assigns
     * them.
     */
    public WidgetsFullSheet(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
