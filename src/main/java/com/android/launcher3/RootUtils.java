/*
 * Triggers the root grant prompt by running a no-op su command on its own thread, ignoring every
 * failure.
 */
package com.android.launcher3;

import android.content.Context;

import java.io.IOException;

/**
 * Root access for the rooted screen-lock mode.
 */
public final class RootUtils {

    /**
     * Asks for root by running su once on a background thread, so the device's root manager
     * shows its grant prompt now rather than at the first lock. A device without su does nothing.
     */
    public static void requestRoot(Context context) {
        new Thread(() -> {
            try {
                // waitFor keeps the thread alive until su exits, so the thread lasts while the
                // prompt is open; the exit code is not checked.
                new ProcessBuilder("su", "-c", "true").start().waitFor();
            } catch (IOException | InterruptedException ignored) {
            }
        }, "root-request").start();
    }
}
