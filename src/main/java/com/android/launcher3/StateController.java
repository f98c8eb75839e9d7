package com.android.launcher3;

/**
 * Takes part in the launcher's moves from one state to another.
 */
public class StateController {

    /** Told about the launcher's state changes. */
    public interface Listener {
    }
}
