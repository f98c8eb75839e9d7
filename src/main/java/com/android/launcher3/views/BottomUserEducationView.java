/*
 * A floating view of the TYPE_ON_BOARD_POPUP kind whose close always goes through the two-argument
 * handleClose with a fixed 200 ms.
 */
package com.android.launcher3.views;

import android.content.Context;
import android.util.AttributeSet;

import com.android.launcher3.AbstractFloatingView;

/**
 * A sheet at the bottom of the home screen that teaches the user a gesture.
 */
public class BottomUserEducationView extends AbstractFloatingView {

    /** How long the sheet takes to slide away, in ms. */
    public static final int CLOSE_DURATION = 200;

    public BottomUserEducationView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    protected boolean isOfType(int type) {
        // A bit test, so a query that ORs several types together also finds this sheet.
        return (type & TYPE_ON_BOARD_POPUP) != 0;
    }

    @Override
    public void handleClose(boolean animate) {
        handleClose(animate, CLOSE_DURATION);
    }
}
