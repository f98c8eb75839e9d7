// Stand-in for the system's recents model (recent tasks and their assist data), which needs system privileges.
package com.android.quickstep;

import android.content.Context;

public class RecentsModel {

    private static RecentsModel instance;

    public static synchronized RecentsModel getInstance(Context context) {
        if (instance == null) {
            instance = new RecentsModel();
        }
        return instance;
    }

    /** Drops the assist data kept for the tasks; the stand-in keeps none. */
    public void resetAssistCache() {
    }
}
