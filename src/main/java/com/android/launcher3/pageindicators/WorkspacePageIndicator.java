package com.android.launcher3.pageindicators;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The workspace's page indicator: a line across the bottom of the home screen.
 */
public class WorkspacePageIndicator extends View {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WorkspacePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(0xFFFFFFFF);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        linePaint.setStrokeWidth(getHeight());
        canvas.drawLine(0, y, getWidth(), y, linePaint);
    }

    /** Fades the line to the given alpha, from 0 to 255. */
    public void animateLineToAlpha(int alpha) {
        ValueAnimator animator = ValueAnimator.ofInt(linePaint.getAlpha(), alpha);
        animator.addUpdateListener(animation -> {
            linePaint.setAlpha((Integer) animation.getAnimatedValue());
            invalidate();
        });
        animator.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
        animator.start();
    }
}
