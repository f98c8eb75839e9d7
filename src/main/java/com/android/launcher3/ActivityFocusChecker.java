/*
 * Reports whether the recents activity held by the ActivityWrapper base currently has window
 * focus, by asking that activity directly.
 */
package com.android.launcher3;

import com.android.quickstep.RecentsActivity;

public class ActivityFocusChecker extends ActivityWrapper<RecentsActivity> {

    public ActivityFocusChecker(RecentsActivity activity) {
        super(activity);
    }

    @Override
    public boolean isWindowFocused() {
        return activity.hasWindowFocus();
    }
}
