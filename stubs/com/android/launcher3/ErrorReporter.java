/*
 * Logs reports as warnings; Crashlytics would queue them for upload instead.
 */
package com.android.launcher3;

import android.util.Log;

/**
 * Stand-in for the crash reporting back end (Firebase Crashlytics), which cannot run here:
 * reported exceptions are written to the log.
 */
public final class ErrorReporter {
    private static final String TAG = "ErrorReporter";
    private static final ErrorReporter INSTANCE = new ErrorReporter();

    private ErrorReporter() {
    }

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    /** Records a caught exception that the app recovered from. */
    public void report(Throwable throwable) {
        Log.w(TAG, "Non-fatal exception", throwable);
    }
}
