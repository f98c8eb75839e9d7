/*
 * Groups a change-callback interface with a helper that logs a failure code as a warning under the
 * tag Listeners.
 */
package com.android.launcher3;

import android.util.Log;

/**
 * Listeners told about changes, and the report of a failure.
 */
public final class Listeners {

    /**
     * Told that something changed.
     */
    public interface Listener {
        void onChanged();
    }

    /**
     * Reports a failure with its code.
     */
    public static void fail(int code) {
        Log.w("Listeners", "Failed with code " + code);
    }
}
