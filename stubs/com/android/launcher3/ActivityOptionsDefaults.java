// Stand-in for the Quickstep remote launch animation (needs a system permission that apps do not get).
package com.android.launcher3;

import android.app.ActivityOptions;
import android.os.Handler;

/**
 * The default getActivityOptions of an ActivityOptionsProvider.
 */
public final class ActivityOptionsDefaults {

    /**
     * A remote launch animation can only be run by the system launcher, so this gives no options
     * and the activity opens with the default animation.
     */
    public static ActivityOptions getActivityOptions(ActivityOptionsProvider provider, Handler handler, long duration) {
        return null;
    }
}
