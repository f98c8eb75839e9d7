package com.android.launcher3;

import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;

/**
 * Utility class for {@link InputStream}.
 */
public final class StreamUtils {

    /**
     * Skips all bytes currently available in the stream.
     *
     * @param stream stream to drain.
     */
    public static void drain(InputStream stream) {
        try {
            // Loops because one skip may skip fewer bytes than available; it stops once
            // available() reports 0, not at end of stream.
            while (stream.available() != 0) {
                stream.skip(stream.available());
            }
        } catch (IOException ignored) {
            // Ignored
        }
    }

    /**
     * Checks if Thread is UI Thread.
     */
    public static boolean isMainThread() {
        // False on a thread with no looper, since myLooper() is then null.
        return Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper();
    }
}
