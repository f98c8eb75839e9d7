/*
 * A HotseatView subclass whose only added behaviour is fading the whole view to a target alpha
 * over the platform's short animation time.
 */
package com.android.launcher3.pageindicators;

import android.content.Context;
import android.util.AttributeSet;

import projekt.launcher.views.HotseatView;

/**
 * A page indicator that shows one dot per page, the dot of the page in view drawn fully.
 */
public class PageIndicatorDots extends HotseatView {

    public PageIndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Fades the dots to the given alpha. */
    public void animateToAlpha(float alpha) {
        animate().alpha(alpha).setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime)).start();
    }
}
