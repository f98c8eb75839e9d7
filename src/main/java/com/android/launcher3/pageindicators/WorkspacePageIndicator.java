/*
 * Draws the current page's segment using the markersCount and currentPage of HotseatView, and
 * fades the whole view by an alpha given from 0 to 255.
 */
package com.android.launcher3.pageindicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import projekt.launcher.views.HotseatView;

/**
 * The workspace's page indicator: a line across the bottom of the home screen, one page's share of
 * its width long, at the place of the page in view.
 */
public class WorkspacePageIndicator extends HotseatView {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WorkspacePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(0xFFFFFFFF);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (markersCount == 0) {
            // With no pages there is nothing to mark, and the width below would be divided by
            // zero.
            return;
        }
        // Each page gets an equal share of the width; at 1080 px and 4 pages, page 1 draws from
        // 270 to 540.
        float width = getWidth() / (float) markersCount;
        float y = getHeight() / 2f;
        // The stroke is as thick as the view and drawn along its centre line, so the segment fills
        // the full height.
        linePaint.setStrokeWidth(getHeight());
        canvas.drawLine(currentPage * width, y, (currentPage + 1) * width, y, linePaint);
    }

    /** Fades the line to the given alpha, from 0 to 255. */
    public void animateLineToAlpha(int alpha) {
        // Scales to the View alpha range: 255 gives 1, and 128 gives about 0.5.
        animate().alpha(alpha / 255f).setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime)).start();
    }
}
