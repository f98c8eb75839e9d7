// Stand-in for the datatransport logging helper (not in this build).
package com.android.launcher3;

import android.util.Log;

/**
 * Logging for the transport code.
 */
public final class TransportLog {

    /**
     * The message is a format string with one argument, formatted only when debug logging is on.
     */
    public static void d(String tag, String message, Object arg) {
        // The tag is used as given, while the datatransport logging helper puts
        // "TransportRuntime." before it.
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, String.format(message, arg));
        }
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void e(String tag, String message, Throwable e) {
        Log.e(tag, message, e);
    }
}
