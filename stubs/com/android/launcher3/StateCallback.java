// Stand-in for the obfuscated callback that ScrubStateAction hands on (its library is not served).
package com.android.launcher3;

/** Told the state that was set on a controller. */
public interface StateCallback {
    void onState(Context2 controller, boolean enabled);
}
