/*
 * Wraps an activity for work that depends on its window focus. Subclasses answer isWindowFocused
 * and may override complete, which does nothing here.
 */
package com.android.launcher3;

import android.app.Activity;

/**
 * An activity that work is done on behalf of: it tells whether the activity holds window focus, and is
 * completed once the activity is ready for the work.
 */
public abstract class ActivityWrapper<T extends Activity> {

    public final T activity;

    public ActivityWrapper(T activity) {
        this.activity = activity;
    }

    public abstract boolean isWindowFocused();

    /** The activity is ready; nothing more waits for it by default. */
    public void complete() {
    }
}
