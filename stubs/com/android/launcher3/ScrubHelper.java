// Stand-in for the obfuscated helper that ScrubStateAction calls (its library is not served).
package com.android.launcher3;

/** Sets a controller's state and tells the callback. */
public final class ScrubHelper {
    public static void applyState(Context2 controller, boolean enabled, StateCallback callback) {
        callback.onState(controller, enabled);
    }
}
