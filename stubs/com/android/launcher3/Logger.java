// Stand-in for the Crashlytics logger (Firebase, not in this build).
package com.android.launcher3;

import android.util.Log;

/**
 * Logs under one tag. Verbose messages are written only when verbose logging is on for the tag.
 */
public final class Logger {

    public static final Logger DEFAULT = new Logger("FirebaseCrashlytics");

    public final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public void logVerbose(String message) {
        if (Log.isLoggable(tag, Log.VERBOSE)) {
            Log.v(tag, message);
        }
    }

    public void logWarning(String message) {
        Log.w(tag, message);
    }

    public void logError(String message) {
        Log.e(tag, message);
    }

    public void logException(String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
