/*
 * Writes one debug log line per call, such as "Drag ended: CANCELLED", under the tag DragStats.
 */
package com.android.launcher3;

import android.util.Log;

/**
 * Logs how the launcher's drags end.
 */
public final class DragStats {
    private static final String TAG = "DragStats";

    public void log(DragState state) {
        Log.d(TAG, "Drag ended: " + state);
    }
}
