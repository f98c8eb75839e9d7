/*
 * Lets a caller choose the options used when starting an activity.
 */
package com.android.launcher3;

import android.app.ActivityOptions;
import android.os.Handler;

/**
 * Gives the options an activity is launched with; null launches it with the default animation.
 */
public interface ActivityOptionsProvider {
    ActivityOptions getActivityOptions(Handler handler, long duration);
}
