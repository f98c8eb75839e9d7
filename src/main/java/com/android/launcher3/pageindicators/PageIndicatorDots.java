package com.android.launcher3.pageindicators;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A page indicator that shows one dot per page.
 */
public class PageIndicatorDots extends View {

    public PageIndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Fades the dots to the given alpha. */
    public void animateToAlpha(float alpha) {
        animate().alpha(alpha).setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime)).start();
    }
}
